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
    public static final int APPLY = 1;
    public static final int AGREE = 2;
    public static final int REFUSE = 3;
    public static final int CANCLE = 4;
    public static final int DOWN = 5;
    public static final int SELF_DOWN = 6;

    public SimpleWheatMannger(ILiveSocket socket, SimpleWheatLisnter listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        if (mSocketMessageListner == null) {
            return;
        }
        String uid = data.getString("uid");
        UserBean userBean = new UserBean();
        userBean.setId(uid);
        userBean.setUserNiceName(data.getString("uname"));
        userBean.setAvatar(data.getString("avatar"));
        switch (data.getIntValue("action")) {
            case APPLY:
                mSocketMessageListner.applyWheat(uid, true);
                break;
            case CANCLE:
                mSocketMessageListner.applyWheat(uid, false);
                break;
            case AGREE:
                mSocketMessageListner.argreeUpWheat(userBean, true);
                break;
            case REFUSE:
                mSocketMessageListner.argreeUpWheat(userBean, false);
                break;
            case DOWN:
                mSocketMessageListner.downWheat(userBean, false);
                break;
            case SELF_DOWN:
                mSocketMessageListner.downWheat(userBean, true);
                break;
        }
    }

    /**
     * Asks for the microphone first; without it the apply is not sent and the listener hears false.
     */
    public void applyUpWheat(final String liveUid, final String stream, FragmentActivity activity, final SuccessListner listner) {
        new ProcessResultUtil(activity).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean granted) {
                if (granted != null && granted) {
                    sendSelf(APPLY, liveUid, stream, listner);
                } else if (listner != null) {
                    listner.success(false);
                }
            }
        });
    }

    public void cancleApplyUpWheat(String liveUid, String stream, SuccessListner listner) {
        sendSelf(CANCLE, liveUid, stream, listner);
    }

    public void sendSocketSelfDownWheat() {
        sendSelf(SELF_DOWN, null, null, null);
    }

    private void sendSelf(int action, String liveUid, String stream, SuccessListner listner) {
        if (mILiveSocket == null) {
            if (listner != null) {
                listner.success(false);
            }
            return;
        }
        JSONObject message = new JSONObject();
        message.put("_method_", "LinkMic");
        message.put("action", action);
        message.put("uid", CommonAppConfig.getUid());
        UserBean userBean = CommonAppConfig.getUserBean();
        if (userBean != null) {
            message.put("uname", userBean.getUserNiceName());
            message.put("avatar", userBean.getAvatar());
        }
        message.put("liveUid", liveUid);
        message.put("stream", stream);
        mILiveSocket.send(message, listner);
    }
}
