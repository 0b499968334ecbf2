/*
 * Sends form-encoded POSTs to the server API and turns each reply into an Rx stream. request runs
 * the blocking OkHttp call on the io scheduler, parses the JSON envelope into Data and delivers on
 * the main thread. requestInfo, requestList and requestSucc map that envelope and turn a nonzero
 * code into ServerException. All requests share one cancel subject, so cancle(tag) ends every live
 * subscription whose service equals the tag.
 */
package com.draveno.common.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.entity.Data;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * POST ${host_url}/api/ 表单(service, uid, token + 参数), 返回 {"code","msg","info":[]}
 * 每个请求以service为tag, cancle(tag)后观察者什么也收不到(只收到完成)
 */
public class RequestManager {
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * A PublishSubject only reaches requests subscribed when cancle is called, so later requests
     * with the same service are unaffected.
     */
    private final PublishSubject<String> mCancleSubject = PublishSubject.create();

    public Observable<Data<JSONObject>> request(final String service, final Map<String, Object> params) {
        return Observable.create(new ObservableOnSubscribe<Data<JSONObject>>() {
            @Override
            public void subscribe(ObservableEmitter<Data<JSONObject>> emitter) {
                final Call call = mClient.newCall(buildRequest(service, params));
                // Disposing the subscription, including through takeUntil on cancle, aborts the
                // in-flight OkHttp call.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                try {
                    // execute blocks the io thread; a network error, a non-JSON body or a parse
                    // failure all land in the catch below.
                    emitter.onNext(parse(call.execute().body().string()));
                    emitter.onComplete();
                } catch (Exception e) {
                    // tryOnError drops the error once the subscriber has disposed, as after a
                    // cancel aborted the call.
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //在主线程上取消, 已在路上的结果也丢掉
                .takeUntil(mCancleSubject.filter(new Predicate<String>() {
                    @Override
                    public boolean test(String tag) {
                        // Only a tag equal to this request's service ends it, and the observer
                        // then gets onComplete rather than an error.
                        return tag.equals(service);
                    }
                }));
    }

    /**
     * code!=0 时 onError(ServerException), 否则 info[0] 解析成 clazz
     */
    public <T> Observable<T> requestInfo(String service, Map<String, Object> params, final Class<T> clazz) {
        return request(service, params).map(new Function<Data<JSONObject>, T>() {
            @Override
            public T apply(Data<JSONObject> data) throws Exception {
                JSONArray info = checkInfo(data);
                // A success code with an empty info array is also reported as ServerException
                // carrying msg.
                if (info.isEmpty()) {
                    throw new ServerException(data.getMsg());
                }
                return info.getObject(0, clazz);
            }
        });
    }

    public <T> Observable<List<T>> requestList(String service, Map<String, Object> params, final Class<T> clazz) {
        return request(service, params).map(new Function<Data<JSONObject>, List<T>>() {
            @Override
            public List<T> apply(Data<JSONObject> data) throws Exception {
                // Each info element is converted to clazz; an empty info gives an empty list, not
                // an error.
                return checkInfo(data).toJavaList(clazz);
            }
        });
    }

    public Observable<Boolean> requestSucc(String service, Map<String, Object> params) {
        return request(service, params).map(new Function<Data<JSONObject>, Boolean>() {
            @Override
            public Boolean apply(Data<JSONObject> data) throws Exception {
                // Only the code is checked and info is ignored, so success emits true and failure
                // errors.
                checkInfo(data);
                return true;
            }
        });
    }

    public void cancle(String tag) {
        mCancleSubject.onNext(tag);
    }

    private Request buildRequest(String service, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder().add("service", service);
        String uid = CommonAppConfig.getUid();
        if (uid != null) {
            builder.add("uid", uid).add("token", CommonAppConfig.getToken());
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are skipped; others are sent as String.valueOf text, so an Integer 3
            // becomes the field value 3.
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Every service posts to the same path, the host URL plus /api/.
        return new Request.Builder().url(CommonAppConfig.getHostUrl() + "/api/").post(builder.build()).build();
    }

    @SuppressWarnings("unchecked")
    private static Data<JSONObject> parse(String body) {
        JSONObject object = JSON.parseObject(body);
        Data<JSONObject> data = new Data<>();
        // getIntValue reads a missing code as 0, which checkInfo treats as success.
        data.setCode(object.getIntValue("code"));
        data.setMsg(object.getString("msg"));
        // The JSONArray is stored through a raw List cast; checkInfo casts it back, so info must
        // stay the fastjson array set here.
        data.setInfo((List) object.getJSONArray("info"));
        return data;
    }

    @SuppressWarnings("unchecked")
    private static JSONArray checkInfo(Data<JSONObject> data) throws ServerException {
        if (data.getCode() != 0) {
            throw new ServerException(data.getMsg());
        }
        return (JSONArray) (List) data.getInfo();
    }
}
