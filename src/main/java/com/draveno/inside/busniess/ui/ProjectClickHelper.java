/*
 * Decides what tapping a course does, going by its bought flag and live id.
 */
package com.draveno.inside.busniess.ui;

import android.content.Context;
import android.text.TextUtils;

import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.live.view.activity.LiveActivity;
import com.draveno.detail.live.view.activity.LiveTeachingActivity;
import com.draveno.inside.R;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.view.actvity.ShopActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// 未购买去下单；已购买且有直播则进直播间
public class ProjectClickHelper {

    /**
     * Not bought opens checkout with just this course. Bought with no live id shows a toast.
     * Otherwise the live room is fetched by liveId, and its type picks the teaching or the normal
     * live screen.
     */
    public static void open(final Context context, ProjectBean bean) {
        if (bean.getIsBuy() != 1) {
            ShopActivity.forward(context, Collections.singletonList(bean), 0);
            return;
        }
        if (TextUtils.isEmpty(bean.getLiveId())) {
            ToastUtil.show(R.string.project_bought_no_live);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", bean.getLiveId());
        // The screen opens only after the server answers; nothing is shown until onNext.
        RequestFactory.getRequestManager().requestInfo("Live.GetLiveInfo", params, LiveBean.class).subscribe(new DefaultObserver<LiveBean>() {
            @Override
            public void onNext(LiveBean liveBean) {
                if (liveBean.getType() == 1) {
                    LiveTeachingActivity.forward(context, liveBean);
                } else {
                    LiveActivity.forward(context, liveBean);
                }
            }
        });
    }
}
