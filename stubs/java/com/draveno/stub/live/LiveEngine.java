// Stand-in for the live video/voice engine (not rebuilt): it keeps the role and audio mutes and sends no media.
package com.draveno.stub.live;

import android.content.Context;
import android.view.SurfaceView;

import java.util.HashSet;
import java.util.Set;

public class LiveEngine {
    public static final int ROLE_BROADCASTER = 1;
    public static final int ROLE_AUDIENCE = 2;

    public interface EventHandler {
        void onScreenShared(SurfaceView view, int width, int height);

        void onScreenClosed();
    }

    private static LiveEngine sCurrent;
    private final Context mContext;
    private final EventHandler mHandler;
    private int mRole = ROLE_AUDIENCE;
    private final Set<String> mMutedAudio = new HashSet<>();

    private LiveEngine(Context context, EventHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public static LiveEngine create(Context context, String appId, EventHandler handler) {
        sCurrent = new LiveEngine(context, handler);
        return sCurrent;
    }

    // The engine of the room open now.
    public static LiveEngine current() {
        return sCurrent;
    }

    public void joinChannel(String channel, String uid) {
    }

    public void setClientRole(int role) {
        mRole = role;
    }

    public void muteAudio(String uid, boolean mute) {
        if (mute) mMutedAudio.add(uid); else mMutedAudio.remove(uid);
    }

    public void muteVideo(String uid, boolean mute) {
    }

    public void removeUser(String uid) {
    }

    // The lecturer starts (or stops) sharing a screen.
    public void remoteScreen(boolean open, int width, int height) {
        if (open) {
            mHandler.onScreenShared(new SurfaceView(mContext), width, height);
        } else {
            mHandler.onScreenClosed();
        }
    }

    public void destroy() {
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    public int getRole() {
        return mRole;
    }

    public boolean isAudioMuted(String uid) {
        return mMutedAudio.contains(uid);
    }
}
