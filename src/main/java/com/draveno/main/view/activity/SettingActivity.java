/*
 * Settings screen with one action: logout clears the stored login info and restarts the app at
 * LoginActivity.
 */
package com.draveno.main.view.activity;

import android.content.Intent;
import android.view.View;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;

/**
 * 设置: 退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.mainb_setting);
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login info is cleared before LoginActivity starts, because that screen's
                // init checks isLogin and would otherwise forward straight back to the main
                // screen.
                CommonAppConfig.clearLoginInfo();
                Intent intent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before the
                // login screen opens, so back cannot return to earlier screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
