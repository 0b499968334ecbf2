/*
 * Downloads files asynchronously into a download folder under the app files, keeping each
 * unfinished url-to-name pair in SharedPreferences until its file is written; restoreAll restarts
 * every pair still recorded. setContext must run before any other call, since it creates the
 * preferences and target folder.
 */
package com.draveno.detail.business.download;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 课件下载到 files/download; 没下完的 (url -> 文件名) 存在 SharedPreferences, restoreAll 时重新下载
 */
public class DownLoadModel {
    private static final DownLoadModel sInstance = new DownLoadModel();
    private final OkHttpClient mClient = new OkHttpClient();
    private SharedPreferences mPref;
    private File mDir;

    public static DownLoadModel getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mPref = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        mDir = new File(context.getFilesDir(), "download");
    }

    public void restoreAll() {
        for (Map.Entry<String, ?> entry : mPref.getAll().entrySet()) {
            download(entry.getKey(), (String) entry.getValue());
        }
    }

    public void download(final String url, final String name) {
        // Recorded before the request, so a failure or app exit leaves the entry for restoreAll;
        // requesting the same url again just overwrites its name.
        mPref.edit().putString(url, name).apply();
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp background thread; a non-success status keeps the pending
                // entry.
                if (response.isSuccessful()) {
                    mDir.mkdirs();
                    BufferedSink sink = Okio.buffer(Okio.sink(new File(mDir, name)));
                    sink.writeAll(response.body().source());
                    sink.close();
                    // Removed only after the file is fully written and closed.
                    mPref.edit().remove(url).apply();
                }
                response.close();
            }
        });
    }
}
