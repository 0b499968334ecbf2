/*
 * Handles "LinkMic" events by building a UserBean from the message and sending the action to one
 * of three listener methods. It also sends the current user's own mic actions. Applying first asks
 * for microphone permission, and the send happens only if it is granted. Every outgoing frame
 * carries the current user's uid, name and avatar, so other clients can build the same UserBean.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.SuccessListner;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.SimpleWheatLisnter;

/**
 * "LinkMic" {action, uid, uname, avatar}: 1 apply, 4 cancel the apply (students), 2 agree,
 * 3 refuse, 5 taken off the mic (lecturer), 6 left the mic by own request.
 */
public class SimpleWheatMannger extends SocketManager<SimpleWheatLisnter> {

    public SimpleWheatMannger(ILiveSocket socket, SimpleWheatLisnter listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        String uid = data.getString("uid");
        UserBean userBean = new UserBean();
        userBean.setId(uid);
        userBean.setUserNiceName(data.getString("uname"));
        userBean.setAvatar(data.getString("avatar"));
        int action = data.getIntValue("action");
        // Actions are paired: 1 and 4 give applyWheat with true for 1, 2 and 3 give argreeUpWheat
        // with true for 2, and 5 and 6 give downWheat with true for 6. Any other action is
        // ignored.
        if (action == 1 || action == 4) {
            mSocketMessageListner.applyWheat(uid, action == 1);
        } else if (action == 2 || action == 3) {
            mSocketMessageListner.argreeUpWheat(userBean, action == 2);
        } else if (action == 5 || action == 6) {
            mSocketMessageListner.downWheat(userBean, action == 6);
        }
    }

    /**
     * If permission is denied, nothing is sent and the listener is never called.
     */
    public void applyUpWheat(final String liveUid, final String stream, FragmentActivity activity, final SuccessListner listner) {
        new ProcessResultUtil(activity).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean granted) {
                if (granted) {
                    sendSelf(1, liveUid, stream, listner);
                }
            }
        });
    }

    public void cancleApplyUpWheat(String liveUid, String stream, SuccessListner listner) {
        sendSelf(4, liveUid, stream, listner);
    }

    /**
     * Leaving by own request sends action 6 with no liveUid, stream or ack listener.
     */
    public void sendSocketSelfDownWheat() {
        sendSelf(6, null, null, null);
    }

    private void sendSelf(int action, String liveUid, String stream, SuccessListner listner) {
        // The name and avatar come from the stored user bean, while the uid comes from
        // CommonAppConfig.getUid.
        UserBean userBean = CommonAppConfig.getUserBean();
        mILiveSocket.send(new JSONObject().fluentPut("_method_", "LinkMic").fluentPut("action", action)
                .fluentPut("uid", CommonAppConfig.getUid()).fluentPut("uname", userBean.getUserNiceName())
                .fluentPut("avatar", userBean.getAvatar()).fluentPut("liveUid", liveUid).fluentPut("stream", stream), listner);
    }
}
