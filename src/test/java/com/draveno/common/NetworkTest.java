package com.draveno.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadQnImpl;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.VersionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Records what an observer got: data or an error. */
    private static class Probe<T> extends DefaultObserver<T> {
        final AtomicReference<T> next = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        public void onNext(T t) {
            next.set(t);
        }

        @Override
        public void onError(Throwable e) {
            error.set(e);
            super.onError(e);
        }
    }

    @Test
    public void requestReturnsDataIntoObserver() {
        Probe<ConfigBean> probe = new Probe<>();
        RequestFactory.getRequestManager().requestInfo("Home.GetConfig", new HashMap<String, Object>(), ConfigBean.class).subscribe(probe);
        TestUtil.await(() -> probe.next.get() != null);
        assertEquals("1.0.1", probe.next.get().getVersion());
        assertNull(probe.error.get());
    }

    @Test
    public void cancelledRequestNeverDelivers() throws Exception {
        Probe<Data<JSONObject>> early = new Probe<>();
        Probe<Data<JSONObject>> answered = new Probe<>();
        RequestFactory.getRequestManager().request("Home.GetConfig", new HashMap<String, Object>()).subscribe(early);
        // the answer is back on the io thread but not yet handed to the main thread
        Thread.sleep(1500);
        RequestFactory.getRequestManager().cancle("Home.GetConfig");
        RequestFactory.getRequestManager().request("Home.GetConfig", new HashMap<String, Object>()).subscribe(answered);
        TestUtil.await(() -> answered.next.get() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(early.next.get());
        assertNull(early.error.get());

        // cancelled while still in flight
        Probe<Data<JSONObject>> inFlight = new Probe<>();
        RequestFactory.getRequestManager().request("Home.GetConfig", new HashMap<String, Object>()).subscribe(inFlight);
        RequestFactory.getRequestManager().cancle("Home.GetConfig");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inFlight.next.get());
        assertNull(inFlight.error.get());
    }

    @Test
    public void serverErrorCodeReachesUserAsToast() {
        CommonAppConfig.clearLoginInfo();
        Probe<JSONObject> probe = new Probe<>();
        RequestFactory.getRequestManager().requestInfo("Upload.GetToken", new HashMap<String, Object>(), JSONObject.class).subscribe(probe);
        TestUtil.await(() -> probe.error.get() != null);
        assertNull(probe.next.get());
        String msg = probe.error.get().getMessage();
        assertFalse(msg.isEmpty());
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogObserverShowsLoadingUntilAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Data<JSONObject>> got = new AtomicReference<>();
        RequestFactory.getRequestManager().request("Home.GetConfig", new HashMap<String, Object>())
                .subscribe(new DialogObserver<Data<JSONObject>>(activity) {
                    @Override
                    public void onNextTo(Data<JSONObject> data) {
                        got.set(data);
                    }
                });
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestUtil.await(() -> got.get() != null);
        assertEquals(0, got.get().getCode());
        assertFalse(loading.isShowing());
    }

    @Test
    public void uploadStoresFile() throws Exception {
        TestUtil.signIn("13800000001", "123456");
        String content = "voice-" + System.nanoTime();
        File file = File.createTempFile("voice", ".amr");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        List<UploadBean> list = Collections.singletonList(new UploadBean(file));
        AtomicReference<Boolean> success = new AtomicReference<>();
        new UploadQnImpl(AppContext.sInstance).upload(list, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> l, boolean ok) {
                success.set(ok);
            }
        });
        TestUtil.await(() -> success.get() != null);
        assertTrue(success.get());
        String url = list.get(0).getRemoteFileName();
        assertTrue(url, url.startsWith(CommonAppConfig.getHostUrl() + "/files/") && url.endsWith(".amr"));
        String stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertEquals(content, stored);
    }

    @Test
    public void decryptUrlDecodesBase64Utf8() {
        String encoded = Base64.getEncoder().encodeToString("board-201 白板".getBytes(StandardCharsets.UTF_8));
        assertEquals("board-201 白板", StringUtil.decryptUrl(encoded));
        assertEquals("", StringUtil.decryptUrl(null));
    }

    @Test
    public void versionComparedSegmentBySegment() {
        // the app is 1.0.0
        assertTrue(VersionUtil.isLatest("1.0.0"));
        assertTrue(VersionUtil.isLatest("0.9.12"));
        assertTrue(VersionUtil.isLatest("1.0"));
        assertFalse(VersionUtil.isLatest("1.0.1"));
        assertFalse(VersionUtil.isLatest("1.0.0.1"));
        assertFalse(VersionUtil.isLatest("1.10.0"));
    }
}
