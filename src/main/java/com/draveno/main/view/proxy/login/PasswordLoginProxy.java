/*
 * Handles password login. Text watchers copy the phone and password fields into a LoginCommitBean,
 * whose completion callback enables or disables the login button. The login request is built from
 * the bean's current values when the button is clicked. The forgot-password screen can return a
 * phone and password, which are written into the fields and pass through the same watchers.
 * initView must run before any text change or login, since every path uses the bean it creates.
 */
package com.draveno.main.view.proxy.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;
import com.draveno.main.view.activity.ForgetPwdActivity;

import io.reactivex.Observable;

public class PasswordLoginProxy extends BaseLoginProxy {
    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    @BindView(R2.id.btn_forget_pwd)
    TextView mBtnForgetPwd;
    /**
     * Created in initView; the one holder of what the user has typed.
     */
    private LoginCommitBean mLoginCommitBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_login_proxy;
    }

    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        // Creates the bean before any typing can reach the watchers or a click can reach
        // createLoginRequest.
        initCommitData();
    }

    @Override
    public Observable<Data<JSONObject>> createLoginRequest() {
        // Reads the bean rather than the EditTexts, so the values are whatever the watchers last
        // copied.
        return MainAPI.loginByPassward(
                mLoginCommitBean.getPhoneString(),
        mLoginCommitBean.getCheckString());
    }

    @OnTextChanged(value = R2.id.tv_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        mLoginCommitBean.setPhoneString(s.toString());
    }

    @OnTextChanged(value = R2.id.tv_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPwdTextChange(CharSequence s, int start, int before, int count) {
        mLoginCommitBean.setCheckString(s.toString());
    }

    private void initCommitData() {
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isComplete) {
                // LoginCommitBean decides whether the input counts as complete; this callback only
                // copies that result onto the login button.
                mBtnLogin.setEnabled(isComplete);
            }
        });
    }

    @OnClick(R2.id.btn_forget_pwd)
    public void forgetPwd() {
        startActivityForResult(new Intent(getActivity(), ForgetPwdActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // setText fires the field watchers, so the returned phone and password also update
                // the bean and the login button state.
                if (resultCode == Activity.RESULT_OK) {
                    String phone = data.getStringExtra("phone");
                    String pwd = data.getStringExtra("pwd");
                    mTvPhone.setText(phone);
                    mTvPwd.setText(pwd);
                }
                break;
        }
    }
}
