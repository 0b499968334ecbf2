package com.draveno.detail.business.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 课件下载: 文件存到 files/download, 状态存到 SharedPreferences (url -> {name, done}),
 * 没下完的在 restoreAll 时重新下载
 */
public class DownLoadModel {
    private static final DownLoadModel sInstance = new DownLoadModel();
    private final OkHttpClient mClient = new OkHttpClient();
    private Context mContext;

    public static DownLoadModel getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    private SharedPreferences getPref() {
        return mContext.getSharedPreferences("download", Context.MODE_PRIVATE);
    }

    public File getFile(String name) {
        return new File(new File(mContext.getFilesDir(), "download"), name);
    }

    public boolean isDone(String url) {
        JSONObject state = JSONObject.parseObject(getPref().getString(url, null));
        return state != null && state.getBooleanValue("done");
    }

    public void restoreAll() {
        if (mContext == null) return;
        for (Map.Entry<String, ?> entry : getPref().getAll().entrySet()) {
            JSONObject state = JSONObject.parseObject((String) entry.getValue());
            if (!state.getBooleanValue("done")) {
                download(entry.getKey(), state.getString("name"));
            }
        }
    }

    public void download(final String url, final String name) {
        if (mContext == null) return;
        save(url, name, false);
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 状态仍是未完成, 下次 restoreAll 再下
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                File file = getFile(name);
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                save(url, name, true);
            }
        });
    }

    private void save(String url, String name, boolean done) {
        JSONObject state = new JSONObject();
        state.put("name", name);
        state.put("done", done);
        getPref().edit().putString(url, state.toJSONString()).apply();
    }
}
