/*
 * Lets the user change their nickname. The field starts with the stored name, and commit sends the
 * trimmed text to User.UpdateName. On success the cached user is updated and saved again with the
 * same uid and token, and the screen closes with RESULT_OK.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.EditText;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * 编辑资料: 改昵称, 服务器保存后返回 RESULT_OK
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.mainb_edit_profile);
        final EditText etName = findViewById(R.id.et_name);
        // Reads the cached user, so one must be present when this screen opens.
        etName.setText(CommonAppConfig.getUserBean().getUserNiceName());
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "  abc " is saved as "abc".
                final String name = etName.getText().toString().trim();
                MainAPI.updateName(name)
                        .compose(EditProfileActivity.this.<Boolean>bindUntilOnDestoryEvent())
                        .subscribe(new DefaultObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean succ) {
                                // The Boolean is not checked. The cached bean gets the new name,
                                // and setLoginInfo stores it again with the current uid and token.
                                UserBean bean = CommonAppConfig.getUserBean();
                                bean.setUserNiceName(name);
                                CommonAppConfig.setLoginInfo(CommonAppConfig.getUid(), CommonAppConfig.getToken(), bean);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
    }
}
