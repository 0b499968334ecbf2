package com.draveno;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.entity.Data;
import com.draveno.main.api.MainAPI;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: waits for the stub server's answers on the main looper, and signs in
 * through the app's own login call.
 */
public final class TestUtil {

    private TestUtil() {
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs in with the password login and saves the user as the app does. */
    public static UserBean signIn(String phone, String pwd) {
        final Object[] box = new Object[1];
        MainAPI.loginByPassward(phone, pwd).subscribe(d -> box[0] = d, e -> box[0] = e);
        await(() -> box[0] != null);
        if (box[0] instanceof Throwable) {
            throw new AssertionError((Throwable) box[0]);
        }
        @SuppressWarnings("unchecked")
        JSONObject user = ((Data<JSONObject>) box[0]).getInfo_0();
        UserBean bean = user.toJavaObject(UserBean.class);
        CommonAppConfig.setLoginInfo(user.getString("id"), user.getString("token"), bean);
        return bean;
    }
}
