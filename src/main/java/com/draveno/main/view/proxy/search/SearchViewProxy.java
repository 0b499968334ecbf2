/*
 * Search box view that trims the typed text and hands it to the registered listener on every
 * editor action from the soft keyboard. setHint and setSeacherListner only store values that
 * initView reads, so the hint has to be set before the view is created.
 */
package com.draveno.main.view.proxy.search;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.main.R;

/**
 * 搜索框: 软键盘的搜索键提交关键字
 */
public class SearchViewProxy extends RxViewProxy {
    private String mHint;
    private SeacherListner mSeacherListner;

    @Override
    public int getLayoutId() {
        return R.layout.view_search;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        EditText editText = findViewById(R.id.et_search);
        // mHint is read only once, here, so a later setHint call does not change the field.
        editText.setHint(mHint);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This fires for every action id, not just search. The text is trimmed, so "  java
                // " arrives as "java". Returning true consumes the action.
                mSeacherListner.search(v.getText().toString().trim());
                return true;
            }
        });
    }

    public void setHint(String hint) {
        mHint = hint;
    }

    public void setSeacherListner(SeacherListner seacherListner) {
        mSeacherListner = seacherListner;
    }

    /**
     * Callback that receives the trimmed query.
     */
    public interface SeacherListner {
        void search(String text);
    }
}
