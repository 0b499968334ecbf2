/*
 * Holds whiteboard drawing settings (stroke color, stroke size and current tool name) in one
 * lazily created MemberState and publishes changes through two LiveData objects. Each changer
 * updates the fields and the MemberState, then posts that same MemberState instance; color and
 * size changes post only once a tool name is set, while a tool change posts every time. Color
 * changes also post the int color to the color LiveData. Both LiveData objects exist only after
 * their getters run, so changes made earlier are kept in the fields but not posted.
 */
package com.draveno.detail.live.whitebroad;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.herewhite.sdk.domain.MemberState;
import com.draveno.common.utils.L;
import com.draveno.detail.live.util.ColorUtil;

public class PaintModel extends ViewModel {
    public static final String COLOR_BLACK = "#323232";
    public static final String COLOR_RED = "#f45166";//红
    public static final String COLOR_GREEN = "#38daa6";//绿
    public static final String COLOR_BLUE = "#33a1f6";//蓝
    /**
     * Accepted stroke sizes run from 2 to 20 inclusive; the default is 5.
     */
    public static final int STROKE_MIN = 2;
    public static final int STROKE_MAX = 20;
    public static final int STROKE_DEFAULT = 5;

    private MemberState mMemberState;

    public MemberState getMemberState() {
        initMemberModel();
        return mMemberState;
    }

    private String mApplianceName;
    private double mStrokeSize = STROKE_DEFAULT;
    /**
     * RGB components of COLOR_BLACK: #323232 splits into 0x32, 0x32, 0x32.
     */
    private int[] mPaintColor = new int[]{0x32, 0x32, 0x32};

    public double getStrokeSize() {
        return mStrokeSize;
    }

    /**
     * Seeds the state from the current fields on first use, so earlier color or size values carry
     * over.
     */
    private void initMemberModel() {
        if (mMemberState == null) {
            mMemberState = new MemberState();
            mMemberState.setStrokeColor(mPaintColor);
            mMemberState.setStrokeWidth(mStrokeSize);
            mMemberState.setTextSize(mStrokeSize);
        }
    }

    /**
     * 改变颜色
     */
    public void changeColor(String color) {
        // Null or empty color strings are ignored and nothing changes.
        if (TextUtils.isEmpty(color)) return;
        mShowColor = ColorUtil.hex2Int(color);
        mPaintColor = ColorUtil.int2Rgb(mShowColor);
        initMemberModel();
        mMemberState.setStrokeColor(mPaintColor);
        // With no tool chosen yet the new color is stored but not posted.
        if (mApplianceName != null && mStateMutableLiveData != null) {
            mStateMutableLiveData.setValue(mMemberState);
        }
        if (mColorLiveData != null) {
            mColorLiveData.setValue(mShowColor);
        }
    }

    /**
     * 改变画笔/橡皮擦
     */
    public void changeCurrentApplianceName(@Nullable String applianceName) {
        initMemberModel();
        // Null is accepted; it also resets mApplianceName, so later color and size changes stop
        // posting until a tool is set again.
        mMemberState.setCurrentApplianceName(applianceName);
        this.mApplianceName = applianceName;
        if (mStateMutableLiveData != null) {
            mStateMutableLiveData.setValue(mMemberState);
        }
    }

    /**
     * 改变画笔/橡皮擦粗细
     */
    public void changeStokeSize(int strokeSize) {
        L.e("strokeSize==" + strokeSize);
        // Compares the int argument with the stored double: passing 5 while the size is 5.0
        // returns early without posting.
        if (mStrokeSize == strokeSize) {
            return;
        }
        // Out-of-range values such as 1 or 21 are dropped and the current size stays.
        if (strokeSize < STROKE_MIN || strokeSize > STROKE_MAX) {
            return;
        }
        initMemberModel();
        mStrokeSize = strokeSize;
        // Text size follows the stroke width.
        mMemberState.setTextSize(mStrokeSize);
        mMemberState.setStrokeWidth(mStrokeSize);
        if (mApplianceName != null && mStateMutableLiveData != null) {
            mStateMutableLiveData.setValue(mMemberState);
        }
    }

    private MutableLiveData<MemberState> mStateMutableLiveData;

    public MutableLiveData<MemberState> getMemberStateLiveData() {
        initMemberStateLiveData();
        return mStateMutableLiveData;
    }

    private MutableLiveData<Integer> mColorLiveData;
    /**
     * Starts as black and is posted only on the first changeColor call.
     */
    private int mShowColor = Color.parseColor(COLOR_BLACK);

    public MutableLiveData<Integer> getColorLiveData() {
        if (mColorLiveData == null) {
            mColorLiveData = new MutableLiveData<>();
        }
        return mColorLiveData;
    }


    private void initMemberStateLiveData() {
        if (mStateMutableLiveData == null) {
            mStateMutableLiveData = new MutableLiveData<>();
        }
    }
}
