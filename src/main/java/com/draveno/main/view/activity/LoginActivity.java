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
 * 登录(启动页): 密码登录和验证码登录两个页签; 已登录直接进主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private View mTabPwd;
    private View mTabCode;
    private View mVpPwd;
    private View mVpCode;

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
        // 启动时加载服务器配置, 主界面做版本检查用
        MainAPI.getConfig().subscribe(new DefaultObserver<ConfigBean>() {
            @Override
            public void onNext(ConfigBean bean) {
                CommonAppConfig.setConfig(bean);
            }
        });
        if (CommonAppConfig.isLogin()) {
            toMain();
            return;
        }
        mTabPwd = findViewById(R.id.btn_tab_pwd);
        mTabCode = findViewById(R.id.btn_tab_code);
        mVpPwd = findViewById(R.id.vp_pwd_login);
        mVpCode = findViewById(R.id.vp_code_login);
        mTabPwd.setOnClickListener(this);
        mTabCode.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        addLoginProxy((ViewGroup) mVpPwd, new PasswordLoginProxy());
        addLoginProxy((ViewGroup) mVpCode, new VerifiCodeLoginProxy());
        selectTab(true);
    }

    private void addLoginProxy(ViewGroup parent, BaseLoginProxy proxy) {
        proxy.setDataDefaultObserver(new DialogObserver<Data<JSONObject>>(this) {
            @Override
            public void onNextTo(Data<JSONObject> data) {
                if (data.getCode() != 0) {
                    ToastUtil.show(data.getMsg());
                    return;
                }
                JSONObject user = data.getInfo_0();
                CommonAppConfig.setLoginInfo(user.getString("id"), user.getString("token"), user.toJavaObject(UserBean.class));
                toMain();
            }
        });
        getViewProxyMannger().addViewProxy(parent, proxy, proxy.getDefaultTag());
    }

    private void selectTab(boolean pwd) {
        mTabPwd.setSelected(pwd);
        mTabCode.setSelected(!pwd);
        mVpPwd.setVisibility(pwd ? View.VISIBLE : View.GONE);
        mVpCode.setVisibility(pwd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register) {
            startActivity(RegisterActivity.class);
        } else {
            selectTab(id == R.id.btn_tab_pwd);
        }
    }

    private void toMain() {
        startActivity(MainActivity.class);
        finish();
    }
}
