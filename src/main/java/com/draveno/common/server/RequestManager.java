package com.draveno.common.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.entity.Data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求: POST ${host_url}/api/ 表单(service, uid, token + 参数), 返回 {"code","msg","info":[]}
 * 每个请求以service为tag, cancle(tag)后观察者既收不到数据也收不到错误
 */
public class RequestManager {
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final List<Pending> mPendingList = new ArrayList<>();

    private static class Pending {
        String tag;
        volatile boolean cancled;
        volatile Call call;
    }

    public Observable<Data<JSONObject>> request(final String service, final Map<String, Object> params) {
        return Observable.defer(new Callable<ObservableSource<Data<JSONObject>>>() {
            @Override
            public ObservableSource<Data<JSONObject>> call() {
                final Pending pending = new Pending();
                pending.tag = service;
                return Observable.create(new ObservableOnSubscribe<Data<JSONObject>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Data<JSONObject>> emitter) throws Exception {
                        final Call call = mClient.newCall(buildRequest(service, params));
                        pending.call = call;
                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() {
                                call.cancel();
                            }
                        });
                        if (pending.cancled) {
                            call.cancel();
                        }
                        try {
                            String body = call.execute().body().string();
                            emitter.onNext(parse(body));
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.tryOnError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        //取消后, 已在路上的结果也丢掉
                        .filter(new Predicate<Data<JSONObject>>() {
                            @Override
                            public boolean test(Data<JSONObject> data) {
                                return !pending.cancled;
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<Data<JSONObject>>>() {
                            @Override
                            public ObservableSource<Data<JSONObject>> apply(Throwable e) {
                                return pending.cancled ? Observable.<Data<JSONObject>>empty() : Observable.<Data<JSONObject>>error(e);
                            }
                        })
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                add(pending);
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                remove(pending);
                            }
                        });
            }
        });
    }

    /**
     * code!=0 时 onError(ServerException), 否则 info[0] 解析成 clazz
     */
    public <T> Observable<T> requestInfo(String service, Map<String, Object> params, final Class<T> clazz) {
        return request(service, params).map(new Function<Data<JSONObject>, T>() {
            @Override
            public T apply(Data<JSONObject> data) throws Exception {
                JSONArray info = checkInfo(data);
                if (info.isEmpty()) {
                    throw new ServerException(data.getCode(), data.getMsg());
                }
                return info.getObject(0, clazz);
            }
        });
    }

    public <T> Observable<List<T>> requestList(String service, Map<String, Object> params, final Class<T> clazz) {
        return request(service, params).map(new Function<Data<JSONObject>, List<T>>() {
            @Override
            public List<T> apply(Data<JSONObject> data) throws Exception {
                return checkInfo(data).toJavaList(clazz);
            }
        });
    }

    public Observable<Boolean> requestSucc(String service, Map<String, Object> params) {
        return request(service, params).map(new Function<Data<JSONObject>, Boolean>() {
            @Override
            public Boolean apply(Data<JSONObject> data) throws Exception {
                checkInfo(data);
                return true;
            }
        });
    }

    /**
     * 取消tag下所有未完成的请求
     */
    public void cancle(String tag) {
        synchronized (mPendingList) {
            Iterator<Pending> iterator = mPendingList.iterator();
            while (iterator.hasNext()) {
                Pending pending = iterator.next();
                if (tag != null && tag.equals(pending.tag)) {
                    pending.cancled = true;
                    Call call = pending.call;
                    if (call != null) {
                        call.cancel();
                    }
                    iterator.remove();
                }
            }
        }
    }

    private void add(Pending pending) {
        synchronized (mPendingList) {
            mPendingList.add(pending);
        }
    }

    private void remove(Pending pending) {
        synchronized (mPendingList) {
            mPendingList.remove(pending);
        }
    }

    private Request buildRequest(String service, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder().add("service", service);
        String uid = CommonAppConfig.getUid();
        String token = CommonAppConfig.getToken();
        if (uid != null) {
            builder.add("uid", uid);
        }
        if (token != null) {
            builder.add("token", token);
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return new Request.Builder().url(CommonAppConfig.getHostUrl() + "/api/").tag(service).post(builder.build()).build();
    }

    @SuppressWarnings("unchecked")
    private static Data<JSONObject> parse(String body) {
        JSONObject object = JSON.parseObject(body);
        Data<JSONObject> data = new Data<>();
        data.setCode(object.getIntValue("code"));
        data.setMsg(object.getString("msg"));
        JSONArray info = object.getJSONArray("info");
        data.setInfo((List) (info == null ? new JSONArray() : info));
        return data;
    }

    @SuppressWarnings("unchecked")
    private static JSONArray checkInfo(Data<JSONObject> data) throws ServerException {
        if (data.getCode() != 0) {
            throw new ServerException(data.getCode(), data.getMsg());
        }
        return (JSONArray) (List) data.getInfo();
    }
}
