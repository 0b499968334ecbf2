/*
 * Base for login views. A subclass supplies the request, and a click on the login button
 * subscribes the observer set from outside to it. If no observer is set or the subclass returns
 * null, the click does nothing.
 */
package com.draveno.main.view.proxy.login;

import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.main.R2;

import io.reactivex.Observable;

/**
 * 登陆基础类
 */
public abstract class BaseLoginProxy extends RxViewProxy {

    @BindView(R2.id.btn_login)
    public Button mBtnLogin;
    /**
     * 登录后的监听器
     */
    private DialogObserver<Data<JSONObject>> mDataDefaultObserver;
    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
    }

    /**
     * Must be set before a login can go out; the same observer is reused on every click and is
     * given the current activity as its context first.
     */
    public void setDataDefaultObserver(DialogObserver<Data<JSONObject>> dataDefaultObserver) {
        mDataDefaultObserver = dataDefaultObserver;
    }

    public abstract Observable<Data<JSONObject>> createLoginRequest();

    @OnClick(R2.id.btn_login)
    public void login() {
        if(createLoginRequest() == null)return;
        if (mDataDefaultObserver != null){
            mDataDefaultObserver.setContext(getActivity());
            createLoginRequest()
                    .compose(bindUntilOnDestoryEvent())
                    .subscribe(mDataDefaultObserver);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy the observer is dropped, so any later click finds it null and sends
        // nothing.
        mDataDefaultObserver = null;
    }
}
