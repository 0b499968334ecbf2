/*
 * Phone-plus-code login form. initView creates a LoginCommitBean whose listener enables the base
 * class's login button when the bean reports that it is complete. The text watchers only push the
 * phone and the code into that bean. createLoginRequest sends the two stored values, and the
 * get-code button requests a code for the stored phone.
 */
package com.draveno.main.view.proxy.login;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;

import io.reactivex.Observable;

/**
 * 手机号加验证码登录
 */
public class VerifiCodeLoginProxy extends BaseLoginProxy {
    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;
    private LoginCommitBean mLoginCommitBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_code_login_proxy;
    }

    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        // Created here, before any input, because both text watchers and both requests read from
        // it.
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isComplete) {
                // mBtnLogin comes from BaseLoginProxy, and the bean decides when the two values
                // count as complete.
                mBtnLogin.setEnabled(isComplete);
            }
        });
    }

    @Override
    public Observable<Data<JSONObject>> createLoginRequest() {
        // Reads the values captured by the watchers, not the EditTexts directly.
        return MainAPI.loginByCode(mLoginCommitBean.getPhoneString(), mLoginCommitBean.getCheckString());
    }

    @OnTextChanged(value = R2.id.tv_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        mLoginCommitBean.setPhoneString(s.toString());
    }

    @OnTextChanged(value = R2.id.tv_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchCodeTextChange(CharSequence s, int start, int before, int count) {
        mLoginCommitBean.setCheckString(s.toString());
    }

    @OnClick(R2.id.btn_get_code)
    public void commit() {
        // Bound to btn_get_code, this requests a code for the captured phone. Success only shows a
        // toast, and the request is tied to the proxy's destroy event.
        MainAPI.getLoginCode(mLoginCommitBean.getPhoneString()).compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        ToastUtil.show(R.string.main_code_sent);
                    }
                });
    }
}
