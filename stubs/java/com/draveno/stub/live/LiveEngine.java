// Stand-in for the live video/voice engine (not rebuilt): it keeps the channel, role and mute state a real engine would hold and sends no media.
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
    private String mChannel;
    private int mRole = ROLE_AUDIENCE;
    private final Set<String> mMutedAudio = new HashSet<>();
    private final Set<String> mMutedVideo = new HashSet<>();
    private final Set<String> mUsers = new HashSet<>();

    private LiveEngine(Context context, String appId, EventHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public static LiveEngine create(Context context, String appId, EventHandler handler) {
        sCurrent = new LiveEngine(context, appId, handler);
        return sCurrent;
    }

    /**
     * The engine of the room open now (null when none).
     */
    public static LiveEngine current() {
        return sCurrent;
    }

    public void joinChannel(String channel, String uid) {
        mChannel = channel;
        mUsers.add(uid);
    }

    public void setClientRole(int role) {
        mRole = role;
    }

    public void muteAudio(String uid, boolean mute) {
        if (mute) mMutedAudio.add(uid); else mMutedAudio.remove(uid);
    }

    public void muteVideo(String uid, boolean mute) {
        if (mute) mMutedVideo.add(uid); else mMutedVideo.remove(uid);
    }

    public void removeUser(String uid) {
        mUsers.remove(uid);
    }

    /**
     * What the engine does when the lecturer starts (or stops) sharing a screen of this size.
     */
    public void remoteScreen(boolean open, int width, int height) {
        if (open) {
            mHandler.onScreenShared(new SurfaceView(mContext), width, height);
        } else {
            mHandler.onScreenClosed();
        }
    }

    public void leaveChannel() {
        mChannel = null;
        mUsers.clear();
    }

    public void destroy() {
        leaveChannel();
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

    public boolean isVideoMuted(String uid) {
        return mMutedVideo.contains(uid);
    }
}
