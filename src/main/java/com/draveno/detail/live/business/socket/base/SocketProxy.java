package com.draveno.detail.live.business.socket.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.LiveInfo;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * One room socket on the live's chat server. On every connect it sends "conn" with the LiveInfo
 * and the signed-in uid and token, which joins the room (liveId). The server sends room events as "broadcast" {"_method_": event, ...data};
 * each reaches handle(event, data) on the main thread, after chat (SendMsg) has gone to the chat
 * manager and StopLive to endLive. A lost connection arrives as handle("disconnect", null).
 */
public abstract class SocketProxy<T extends BaseSocketMessageLisnerImpl> {

    protected ILiveSocket mILiveSocket;
    protected T mSocketMessageListner;
    private String mUrl;
    private LiveInfo mLiveInfo;
    private Socket mSocket;
    private ChatMannger mChatMannger;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SocketProxy(String url, T listner, LiveInfo liveInfo) {
        mUrl = url;
        mSocketMessageListner = listner;
        mLiveInfo = liveInfo;
        mILiveSocket = new ILiveSocket() {
            @Override
            public void send(JSONObject message) {
                send(message, null);
            }

            @Override
            public void send(JSONObject message, final SuccessListner listner) {
                if (mSocket == null) {
                    if (listner != null) {
                        listner.success(false);
                    }
                    return;
                }
                mSocket.emit("send", message.toJSONString(), new Ack() {
                    @Override
                    public void call(final Object... args) {
                        if (listner == null) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listner.success(args.length > 0 && Boolean.TRUE.equals(args[0]));
                            }
                        });
                    }
                });
            }
        };
    }

    public void connect() {
        if (mSocket != null) {
            return;
        }
        final Socket socket;
        try {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            socket = IO.socket(mUrl, options);
        } catch (Exception e) {
            L.e("socket url " + mUrl + " " + e);
            return;
        }
        mSocket = socket;
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject info = (JSONObject) JSON.toJSON(mLiveInfo);
                info.put("uid", CommonAppConfig.getUid());
                info.put("token", CommonAppConfig.getToken());
                socket.emit("conn", info.toJSONString());
            }
        });
        socket.on("broadcast", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    JSONObject data = JSON.parseObject(String.valueOf(args[0]));
                    dispatch(data.getString("_method_"), data);
                }
            }
        });
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                dispatch("disconnect", null);
            }
        });
        socket.connect();
    }

    private void dispatch(final String event, final JSONObject data) {
        if (event == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Released meanwhile: the event is dropped.
                if (mSocketMessageListner == null) {
                    return;
                }
                if (StringUtil.equals("SendMsg", event) && data.containsKey("ct")) {
                    getChatMannger().handle(data);
                } else if (StringUtil.equals("StopLive", event)) {
                    mSocketMessageListner.endLive();
                }
                handle(event, data);
            }
        });
    }

    protected abstract void handle(String event, JSONObject data);

    public ChatMannger getChatMannger() {
        if (mChatMannger == null) {
            mChatMannger = new ChatMannger(mILiveSocket, mSocketMessageListner);
        }
        return mChatMannger;
    }

    /**
     * Leaves the room for good; listeners are cleared and later events dropped.
     */
    public void release() {
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mChatMannger != null) {
            mChatMannger.release();
            mChatMannger = null;
        }
        if (mSocketMessageListner != null) {
            // Cleared after the event being handled now: release() may run inside a listener
            // (a kick), while the listener lists are being walked.
            final T listner = mSocketMessageListner;
            mSocketMessageListner = null;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listner.clear();
                }
            });
        }
    }
}
