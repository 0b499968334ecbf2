/*
 * Registration form with phone, verification code and password fields bound by ButterKnife. Each
 * text watcher copies its field into mPhone, mCode or mPwd and then re-evaluates whether the
 * commit button is enabled. Getting a code sends the current phone number. Commit runs
 * createCommitRequest and, on success, calls commitSucc. The title, the request and the success
 * step are protected, so a subclass can reuse the same form for another flow.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

/**
 * 注册: 手机号、验证码、密码
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;
    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * These start as empty strings, so checkCommit treats untouched fields as empty and never sees
     * null.
     */
    protected String mPhone = "";
    protected String mCode = "";
    protected String mPwd = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        setTabTitle(getTitleId());
    }

    protected int getTitleId() {
        return R.string.main_register;
    }

    /**
     * The default request sends the three captured values to the register endpoint.
     */
    protected Observable<Boolean> createCommitRequest() {
        return MainAPI.register(mPhone, mCode, mPwd);
    }

    /**
     * By default, success shows a toast and closes the screen.
     */
    protected void commitSucc() {
        ToastUtil.show(R.string.main_register_succ);
        finish();
    }

    @OnTextChanged(value = R2.id.tv_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        mPhone = s.toString();
        checkCommit();
    }

    @OnTextChanged(value = R2.id.tv_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchCodeTextChange(CharSequence s, int start, int before, int count) {
        mCode = s.toString();
        checkCommit();
    }

    @OnTextChanged(value = R2.id.tv_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPwdTextChange(CharSequence s, int start, int before, int count) {
        mPwd = s.toString();
        checkCommit();
    }

    private void checkCommit() {
        // The button is enabled only when all three values are non-empty. For example, phone and
        // code filled but password empty keeps it disabled.
        mBtnCommit.setEnabled(!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(mPwd));
    }

    @OnClick(R2.id.btn_get_code)
    public void getLoginCode() {
        // Sends whatever mPhone holds, even an empty string. The sent toast appears only on a
        // successful response.
        MainAPI.getLoginCode(mPhone).compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        ToastUtil.show(R.string.main_code_sent);
                    }
                });
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View view) {
        // commitSucc runs from the dialog observer's onNextTo. The destroy binding drops the
        // result if the screen has already closed.
        createCommitRequest().compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean b) {
                        commitSucc();
                    }
                });
    }
}
