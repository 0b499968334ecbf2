/*
 * Checks the request layer against the stub server. It tests that answers arrive on the main
 * looper and are dropped once their service name is cancelled. It also tests that a server error
 * closes DialogObserver's loading dialog and then shows a toast, and that a signed-in upload
 * stores a file that can be fetched back from its remote name. Two string and version helpers are
 * checked as well. Probe subscribes itself when it is built and keeps the last value or error in
 * got.
 */
package com.draveno.common;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.RequestManager;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final RequestManager mManager = RequestFactory.getRequestManager();
    private final HashMap<String, Object> mParams = new HashMap<>();

    /**
     * got stays null until onNext or onError runs, and the cancel test relies on that null.
     */
    private static class Probe<T> extends DefaultObserver<T> {
        Object got;

        Probe(Observable<T> o) {
            o.subscribe(this);
        }

        @Override
        public void onNext(T t) {
            got = t;
        }

        @Override
        public void onError(Throwable e) {
            got = e;
        }
    }

    @Test
    public void requestDeliversUnlessCancelled() throws Exception {
        Probe<?> answered = new Probe<>(mManager.request("Home.GetConfig", mParams));
        Thread.sleep(1500); // answer waits on the main looper
        // inFlight is sent after answered's reply has had time to arrive but before the looper has
        // run; cancle then drops both by service name, while later, sent afterwards, still gets
        // its answer.
        Probe<?> inFlight = new Probe<>(mManager.request("Home.GetConfig", mParams));
        mManager.cancle("Home.GetConfig");
        Probe<?> later = new Probe<>(mManager.requestInfo("Home.GetConfig", mParams, ConfigBean.class));
        // await runs the main looper, so any answer that survived the cancel for the two earlier
        // probes would be delivered too.
        TestUtil.await(() -> later.got != null);
        assertEquals("1.0.1", ((ConfigBean) later.got).getVersion());
        // The extra wait and idle give a late reply one more chance to land before both probes
        // must still be empty.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(answered.got);
        assertNull(inFlight.got);
    }

    @Test
    public void serverErrorToastsAfterLoading() {
        // With login info cleared, the test expects the token request to come back as an error
        // whose message becomes the toast.
        CommonAppConfig.clearLoginInfo();
        mManager.requestInfo("Upload.GetToken", mParams, JSONObject.class)
                .subscribe(new DialogObserver<JSONObject>(Robolectric.buildActivity(Activity.class).setup().get()) {
                    @Override
                    public void onNextTo(JSONObject info) {
                    }
                });
        // DialogObserver shows its loading dialog when it subscribes, so the latest dialog is that
        // one; it must close before the toast is checked.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestUtil.await(() -> !loading.isShowing());
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadStoresFile() throws Exception {
        // Upload runs as a signed-in user, and the nanoTime in the content keeps a file left at
        // the same URL by an earlier run from matching.
        TestUtil.signIn("13800000001", "123456");
        String content = "v" + System.nanoTime();
        File file = File.createTempFile("voice", ".amr");
        Files.write(file.toPath(), content.getBytes());
        List<UploadBean> list = Arrays.asList(new UploadBean(file));
        Boolean[] ok = new Boolean[1];
        new UploadQnImpl(AppContext.sInstance).upload(list, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> l, boolean success) {
                ok[0] = success;
            }
        });
        TestUtil.await(() -> ok[0] != null);
        assertTrue(ok[0]);
        // After the upload, the bean's remote file name is a URL that a new client fetches, and
        // its body must equal the written content.
        assertEquals(content, new OkHttpClient().newCall(new Request.Builder().url(list.get(0).getRemoteFileName()).build()).execute().body().string());
    }

    @Test
    public void decryptUrlAndVersionRules() {
        // decryptUrl is checked against one fixed input and output pair.
        assertEquals("白板", StringUtil.decryptUrl("55m95p2/"));
        // the app is 1.0.0
        assertTrue(VersionUtil.isLatest("0.9.12") && VersionUtil.isLatest("1.0"));
        assertFalse(VersionUtil.isLatest("1.0.0.1") || VersionUtil.isLatest("1.10.0"));
    }
}
