/*
 * Sends the trimmed text from the feedback box to User.FeedBack. Once the call emits, a success
 * toast shows and the screen closes.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.EditText;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.mainb_feedback);
        final EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is tied to this screen through bindUntilOnDestoryEvent, and its
                // Boolean result is not checked.
                MainAPI.feedBack(etContent.getText().toString().trim())
                        .compose(FeedBackActivity.this.<Boolean>bindUntilOnDestoryEvent())
                        .subscribe(new DefaultObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean succ) {
                                ToastUtil.show(R.string.mainb_feedback_succ);
                                finish();
                            }
                        });
            }
        });
    }
}
