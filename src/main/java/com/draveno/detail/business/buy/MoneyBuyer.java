/*
 * Creates a shop order for all given projects, pays it through PayService, then confirms the
 * payment with the shop API. The listener hears cancel when payment is not completed and success
 * after confirmation.
 */
package com.draveno.detail.business.buy;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.api.ShopAPI;
import com.draveno.stub.pay.PayService;

import java.util.List;

// 下单 -> 支付 -> 通知服务端已付 (标记课程已购)
public class MoneyBuyer implements IBuyer {
    private Activity mActivity;
    private int mMethod;
    private String mAddressId;

    public MoneyBuyer(Activity activity) {
        mActivity = activity;
    }

    /**
     * Method and address are read by buy, so set them first; when unset they are 0 and null.
     */
    public void setMethod(int method) {
        mMethod = method;
    }

    public void setAddressId(String addressId) {
        mAddressId = addressId;
    }

    @Override
    public void buy(List<ProjectBean> data, final Listner listner) {
        StringBuilder ids = new StringBuilder();
        for (ProjectBean bean : data) {
            // Joins project ids with commas, e.g. ids 3 and 7 become 3,7.
            ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
        }
        ShopAPI.createOrder(ids.toString(), mAddressId, mMethod).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(final JSONObject order) {
                PayService.pay(mActivity, order, new PayService.Callback() {
                    @Override
                    public void onResult(boolean paid) {
                        if (!paid) {
                            listner.onCancle();
                            return;
                        }
                        // Confirms with the order's id field; request errors go to
                        // DefaultObserver's toast.
                        ShopAPI.payOrder(order.getString("id")).subscribe(new DefaultObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean succ) {
                                // Fires for any emitted value, whatever the Boolean holds.
                                listner.onSuccess();
                            }
                        });
                    }
                });
            }
        });
    }
}
