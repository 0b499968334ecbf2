/*
 * Tracks the phone and the password or code being typed. After every change it tells the listener
 * whether both are filled in.
 */
package com.draveno.main.bean;

import android.text.TextUtils;

import com.draveno.common.bean.DataListner;

/**
 * 登录输入: 手机号和密码/验证码, 两者都填了才可提交
 */
public class LoginCommitBean {
    /**
     * Starting at empty strings keeps every report false until both fields are typed.
     */
    private String mPhoneString = "";
    private String mCheckString = "";
    private DataListner mDataListner;

    public String getPhoneString() {
        return mPhoneString;
    }

    public void setPhoneString(String phoneString) {
        mPhoneString = phoneString;
        notifyListner();
    }

    public String getCheckString() {
        return mCheckString;
    }

    public void setCheckString(String checkString) {
        mCheckString = checkString;
        notifyListner();
    }

    public void setDataListner(DataListner dataListner) {
        mDataListner = dataListner;
    }

    private void notifyListner() {
        if (mDataListner != null) {
            // Reports true only when neither field is null or empty.
            mDataListner.compelete(!TextUtils.isEmpty(mPhoneString) && !TextUtils.isEmpty(mCheckString));
        }
    }
}
