/*
 * Draws a voice message bubble: a speaker icon beside a duration label, with the icon cycling
 * through three frames while playing. setVoice picks the left or right frame set and places the
 * icon. startAnim and stopAnim drive a self-reposting Runnable over the shared frame index, and
 * detaching from the window cancels it.
 */
package com.draveno.im.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.utils.ResourceUtil;
import com.draveno.im.R;

/**
 * 语音气泡：喇叭 + 时长，播放时喇叭三帧轮换。自己的消息喇叭在右边。
 */
public class ChatVoiceLayout extends LinearLayout {
    private static final int[] LEFT = {R.mipmap.icon_voice_left_1, R.mipmap.icon_voice_left_2, R.mipmap.icon_voice_left_3};
    private static final int[] RIGHT = {R.mipmap.icon_voice_right_1, R.mipmap.icon_voice_right_2, R.mipmap.icon_voice_right_3};
    private ImageView mImgVoice;
    private TextView mTvLength;
    private int[] mFrames = LEFT;
    private int mFrame;

    /**
     * Steps mFrame modulo the frame count, so with three frames it shows 0, 1, 2, 0 and so on,
     * re-posting itself every 300 ms until removed.
     */
    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            mFrame = (mFrame + 1) % mFrames.length;
            mImgVoice.setImageDrawable(ResourceUtil.getDrawable(mFrames[mFrame], true));
            postDelayed(this, 300);
        }
    };

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mImgVoice = new ImageView(context);
        mTvLength = new TextView(context);
        mTvLength.setPadding(10, 0, 10, 0);
        // Only the label is added here; the icon joins the layout in setVoice.
        addView(mTvLength);
    }

    /**
     * @param length 秒
     */
    public void setVoice(boolean isSelf, long length) {
        mFrames = isSelf ? RIGHT : LEFT;
        removeView(mImgVoice);
        // Removing the icon first lets a reused bubble be bound again, since a view that already
        // has a parent can't be added. Index 1 puts it after the label and index 0 before it.
        addView(mImgVoice, isSelf ? 1 : 0);
        mTvLength.setText(length + "''");
        stopAnim();
    }

    public void startAnim() {
        stopAnim();
        // Starting at -1 makes the immediate first run show frame 0.
        mFrame = -1;
        mAnimRunnable.run();
    }

    public void stopAnim() {
        removeCallbacks(mAnimRunnable);
        // The last frame doubles as the idle picture.
        mFrame = mFrames.length - 1;
        mImgVoice.setImageDrawable(ResourceUtil.getDrawable(mFrames[mFrame], true));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAnimRunnable);
    }
}
