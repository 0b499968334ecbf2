// A plain stand-in for the payment service: answers unpaid unless a test's own call sets it paid.
package com.draveno.stub.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class PayService {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean sPaid;
    private static JSONObject sLastOrder;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static JSONObject getLastOrder() {
        return sLastOrder;
    }

    public static void pay(Activity activity, JSONObject order, Callback callback) {
        sLastOrder = order;
        callback.onResult(sPaid);
    }
}
