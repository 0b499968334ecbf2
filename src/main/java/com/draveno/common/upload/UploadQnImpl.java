/*
 * Uploads files with the Qiniu SDK. It first fetches an upload token and domain from the
 * Upload.GetToken service, then uploads the files one after another, each started from the
 * previous one's completion callback. Each uploaded bean gets domain plus its key as remote name,
 * and the callback fires once with the outcome.
 */
package com.draveno.common.upload;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DefaultObserver;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 七牛上传: 先向服务器要 token, 再逐个上传到服务器的 /upload
 */
public class UploadQnImpl implements UploadStrategy {
    /**
     * The upload host is the API host URL with its http or https scheme stripped and /upload
     * appended, used over plain HTTP.
     */
    private final UploadManager mUploadManager = new UploadManager(new Configuration.Builder()
            .zone(new FixedZone(new String[]{CommonAppConfig.getHostUrl().replaceFirst("^https?://", "") + "/upload"}))
            .useHttps(false)
            .build());

    public UploadQnImpl(Context context) {
    }

    @Override
    public void upload(final List<UploadBean> list, boolean compress, final UploadCallback callback) {
        RequestFactory.getRequestManager().requestInfo("Upload.GetToken", new HashMap<String, Object>(), JSONObject.class)
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject info) {
                        uploadNext(list, 0, info.getString("token"), info.getString("domain"), callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed token request shows the default toast, then reports failure
                        // with no file uploaded.
                        callback.onFinish(list, false);
                    }
                });
    }

    private void uploadNext(final List<UploadBean> list, final int index, final String token, final String domain, final UploadCallback callback) {
        // Reaching the end, including with an empty list, reports success.
        if (index == list.size()) {
            callback.onFinish(list, true);
            return;
        }
        final UploadBean bean = list.get(index);
        File file = bean.getOriginFile();
        // The greedy pattern strips everything before the last dot, so photo.v2.jpg gives a UUID
        // plus .jpg; a name with no dot is kept whole.
        String key = UUID.randomUUID() + file.getName().replaceFirst(".*(?=\\.)", "");
        mUploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                if (info.isOK()) {
                    bean.setRemoteFileName(domain + key);
                    uploadNext(list, index + 1, token, domain, callback);
                } else {
                    // Stops at the first failed file; earlier beans keep their remote names and
                    // later ones get none.
                    callback.onFinish(list, false);
                }
            }
        }, null);
    }
}
