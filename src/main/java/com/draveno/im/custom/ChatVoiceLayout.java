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
 * 语音气泡：喇叭图标 + 时长。播放时图标在三帧之间轮换。
 * 自己的消息喇叭在右边（icon_voice_right_*），别人的在左边（icon_voice_left_*）。
 */
public class ChatVoiceLayout extends LinearLayout {
    private static final int[] LEFT = {R.mipmap.icon_voice_left_1, R.mipmap.icon_voice_left_2, R.mipmap.icon_voice_left_3};
    private static final int[] RIGHT = {R.mipmap.icon_voice_right_1, R.mipmap.icon_voice_right_2, R.mipmap.icon_voice_right_3};
    private ImageView mImgVoice;
    private TextView mTvLength;
    private int[] mFrames = LEFT;
    private int mFrame;
    private boolean mAniming;

    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            mFrame = (mFrame + 1) % mFrames.length;
            mImgVoice.setImageDrawable(ResourceUtil.getDrawable(mFrames[mFrame], true));
            postDelayed(this, 300);
        }
    };

    public ChatVoiceLayout(Context context) {
        this(context, null);
    }

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mImgVoice = new ImageView(context);
        mTvLength = new TextView(context);
        mTvLength.setPadding(10, 0, 10, 0);
        addView(mImgVoice);
        addView(mTvLength);
    }

    /**
     * @param length 秒
     */
    public void setVoice(boolean isSelf, long length) {
        removeCallbacks(mAnimRunnable);
        mFrames = isSelf ? RIGHT : LEFT;
        removeAllViews();
        if (isSelf) {
            addView(mTvLength);
            addView(mImgVoice);
        } else {
            addView(mImgVoice);
            addView(mTvLength);
        }
        mTvLength.setText(length + "''");
        stopAnim();
    }

    public void startAnim() {
        stopAnim();
        mAniming = true;
        mFrame = -1;
        mAnimRunnable.run();
    }

    /**
     * 停止并回到完整的喇叭图标
     */
    public void stopAnim() {
        removeCallbacks(mAnimRunnable);
        mAniming = false;
        mFrame = mFrames.length - 1;
        mImgVoice.setImageDrawable(ResourceUtil.getDrawable(mFrames[mFrame], true));
    }

    public boolean isAniming() {
        return mAniming;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAnimRunnable);
    }
}
