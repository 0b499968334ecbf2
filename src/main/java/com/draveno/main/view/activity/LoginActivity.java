/*
 * Entry screen that either sends an already logged-in user straight to MainActivity or shows two
 * login forms, password and verification code, switched by tab buttons. init first fires the
 * config request and then checks login state. Only when the user is not logged in does it wire the
 * tabs and register both login proxies. Each proxy gets an observer that stores the returned user
 * in CommonAppConfig and moves on to the main screen.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.proxy.login.BaseLoginProxy;
import com.draveno.main.view.proxy.login.PasswordLoginProxy;
import com.draveno.main.view.proxy.login.VerifiCodeLoginProxy;

/**
 * 启动页: 密码登录和验证码登录两个页签; 已登录直接进主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        // 主界面做版本检查用
        MainAPI.getConfig().subscribe(new DefaultObserver<ConfigBean>() {
            @Override
            public void onNext(ConfigBean bean) {
                CommonAppConfig.setConfig(bean);
            }
        });
        // Returning here skips all view wiring, so no listeners or proxies are set up on a screen
        // that is about to finish.
        if (CommonAppConfig.isLogin()) {
            toMain();
            return;
        }
        findViewById(R.id.btn_tab_pwd).setOnClickListener(this);
        findViewById(R.id.btn_tab_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        addLoginProxy(findViewById(R.id.vp_pwd_login), new PasswordLoginProxy());
        addLoginProxy(findViewById(R.id.vp_code_login), new VerifiCodeLoginProxy());
        // The password tab is the one shown first.
        selectTab(true);
    }

    private void addLoginProxy(ViewGroup parent, BaseLoginProxy proxy) {
        // Both proxies share this success handling, so the password form and the code form behave
        // the same once the server answers.
        proxy.setDataDefaultObserver(new DialogObserver<Data<JSONObject>>(this) {
            @Override
            public void onNextTo(Data<JSONObject> data) {
                // A code other than 0 shows the server message and keeps the user on this screen.
                if (data.getCode() != 0) {
                    ToastUtil.show(data.getMsg());
                    return;
                }
                // id and token are read from the first info object, and that same object is
                // converted into the UserBean that is stored with them.
                JSONObject user = data.getInfo_0();
                CommonAppConfig.setLoginInfo(user.getString("id"), user.getString("token"), user.toJavaObject(UserBean.class));
                toMain();
            }
        });
        getViewProxyMannger().addViewProxy(parent, proxy, proxy.getDefaultTag());
    }

    /**
     * true selects the password tab and shows its container while hiding the code container; false
     * does the reverse, so one form is visible at a time.
     */
    private void selectTab(boolean pwd) {
        findViewById(R.id.btn_tab_pwd).setSelected(pwd);
        findViewById(R.id.btn_tab_code).setSelected(!pwd);
        findViewById(R.id.vp_pwd_login).setVisibility(pwd ? View.VISIBLE : View.GONE);
        findViewById(R.id.vp_code_login).setVisibility(pwd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register) {
            startActivity(RegisterActivity.class);
        } else {
            // Any click other than register comes from one of the two tab buttons, so the
            // comparison picks the password tab only for btn_tab_pwd.
            selectTab(id == R.id.btn_tab_pwd);
        }
    }

    private void toMain() {
        // finish() runs after the main screen is started, which takes the login screen off the
        // back stack.
        startActivity(MainActivity.class);
        finish();
    }
}
