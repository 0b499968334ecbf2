/*
 * Reuses the register screen to reset a password. The title and commit request are swapped for
 * Login.ForgetPwd, and on success the phone and new password go back to the caller.
 */
package com.draveno.main.view.activity;

import android.content.Intent;

import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

/**
 * 忘记密码: 与注册同一界面(绑定沿用 RegisterActivity_ViewBinding), 重置成功后带回 phone 和 pwd
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected int getTitleId() {
        return R.string.main_reset_pwd;
    }

    @Override
    protected Observable<Boolean> createCommitRequest() {
        return MainAPI.forgetPwd(mPhone, mCode, mPwd);
    }

    @Override
    protected void commitSucc() {
        // The phone and pwd extras let the caller fill in its login form.
        setResult(RESULT_OK, new Intent().putExtra("phone", mPhone).putExtra("pwd", mPwd));
        finish();
    }
}
