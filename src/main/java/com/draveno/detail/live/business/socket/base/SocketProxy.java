/*
 * Wraps one socket.io connection for a live room. connect() opens it and re-sends the room info on
 * each connect, while dispatch() moves every incoming event onto the main thread. There, chat and
 * "StopLive" are routed through the shared listener before the subclass's handle sees the same
 * event. Managers send back through this object as an ILiveSocket. release() tears everything down
 * in an order that keeps late events from reaching listeners.
 */
package com.draveno.detail.live.business.socket.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.LiveInfo;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

/**
 * Joins the room on every connect; room events ("broadcast") reach handle(event, data) on the main
 * thread, a lost connection as handle("disconnect", null).
 */
public abstract class SocketProxy<T extends BaseSocketMessageLisnerImpl> implements ILiveSocket {

    /**
     * Managers receive this reference as their sending channel, so they can send without depending
     * on the concrete proxy.
     */
    protected ILiveSocket mILiveSocket = this;
    protected T mSocketMessageListner;
    private String mUrl;
    private LiveInfo mLiveInfo;
    private Socket mSocket;
    private ChatMannger mChatMannger;
    /**
     * Main-looper handler: acks and events come in on socket.io threads and are re-posted here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SocketProxy(String url, T listner, LiveInfo liveInfo) {
        mUrl = url;
        mSocketMessageListner = listner;
        mLiveInfo = liveInfo;
    }

    @Override
    public void send(JSONObject message, final SuccessListner listner) {
        // Before connect() or after release(), the message is silently dropped and the listener is
        // never called.
        if (mSocket == null) {
            return;
        }
        mSocket.emit("send", message.toJSONString(), new Ack() {
            @Override
            public void call(final Object... args) {
                if (listner != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a Boolean true ack counts as success. A string "true" or a
                            // number 1 yields false.
                            listner.success(Boolean.TRUE.equals(args[0]));
                        }
                    });
                }
            }
        });
    }

    public void connect() {
        IO.Options options = new IO.Options();
        // forceNew gives each connect() its own underlying connection instead of sharing one
        // cached per URL.
        options.forceNew = true;
        final Socket socket;
        try {
            socket = IO.socket(mUrl, options);
        } catch (URISyntaxException e) {
            // A malformed server URL becomes an unchecked IllegalArgumentException for the caller.
            throw new IllegalArgumentException(e);
        }
        mSocket = socket;
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The room info is serialised to JSON, then uid and token are added, so the server
                // gets the identity along with the room.
                JSONObject info = (JSONObject) JSON.toJSON(mLiveInfo);
                info.put("uid", CommonAppConfig.getUid());
                info.put("token", CommonAppConfig.getToken());
                socket.emit("conn", info.toJSONString());
            }
        });
        socket.on("broadcast", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = JSON.parseObject(String.valueOf(args[0]));
                // The "_method_" field picks the event name; a broadcast without it gives a null
                // event, which dispatch drops.
                dispatch(data.getString("_method_"), data);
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
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Released meanwhile: dropped, so the managers need no checks.
                if (mSocketMessageListner == null || event == null) {
                    return;
                }
                // Chat is handled only for SendMsg events that carry a "ct" body; other SendMsg
                // events still reach handle below.
                if (StringUtil.equals("SendMsg", event) && data.containsKey("ct")) {
                    getChatMannger().handle(data);
                } else if (StringUtil.equals("StopLive", event)) {
                    mSocketMessageListner.endLive();
                }
                // Runs for every event that passes the guard, including SendMsg and StopLive after
                // their built-in handling.
                handle(event, data);
            }
        });
    }

    protected abstract void handle(String event, JSONObject data);

    /**
     * Created lazily with the listener current at first call, and shared by incoming chat and
     * outgoing sendMessage.
     */
    public ChatMannger getChatMannger() {
        if (mChatMannger == null) {
            mChatMannger = new ChatMannger(mILiveSocket, mSocketMessageListner);
        }
        return mChatMannger;
    }

    public void release() {
        if (mSocket != null) {
            // Listeners are removed before disconnecting, so the disconnect this triggers is not
            // turned into a "disconnect" dispatch.
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
        // Drops dispatches already queued but not yet run.
        mHandler.removeCallbacksAndMessages(null);
        if (mChatMannger != null) {
            mChatMannger.release();
            mChatMannger = null;
        }
        if (mSocketMessageListner != null) {
            // Cleared later: release() may run inside a listener (a kick) while its list is walked.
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
