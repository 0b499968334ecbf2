package com.draveno.shop.view.actvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

/**
 * 新建 / 编辑地址，保存成功返回 RESULT_OK
 */
public class CreateAddressActivity extends BaseActivity {
    TextView mTvRightTitle;
    EditText mTvName;
    EditText mTvPhone;
    TextView mTvArea;
    LinearLayout mBtnSelectArea;
    EditText mTvDetailAddress;

    private String mId;
    private String mName;
    private String mPhone;
    private String mArea;
    private String mDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_address;
    }

    @Override
    public void init() {
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText(R.string.address_save);
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            setTabTitle(R.string.add_address);
            return;
        }
        setTabTitle(R.string.edit_address);
        AddressInfoBean bean = JSON.parseObject(data, AddressInfoBean.class);
        mId = bean.getId();
        mTvName.setText(bean.getName());
        mTvPhone.setText(bean.getPhone());
        mArea = bean.getArea();
        mTvArea.setText(mArea);
        mTvDetailAddress.setText(bean.getDetail());
    }

    /**
     * 编辑地址 (bean 为 null 时新建)；从 Activity 打开时 requestCode 为 1
     */
    public static void forward(Context context, AddressInfoBean bean) {
        Intent intent = new Intent(context, CreateAddressActivity.class);
        if (bean != null) {
            intent.putExtra("data", JSON.toJSONString(bean));
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1);
        } else {
            context.startActivity(intent);
        }
    }

    void watchNameChange(CharSequence s, int start, int before, int count) {
        mName = s.toString().trim();
    }

    void watchPhoneChange(CharSequence s, int start, int before, int count) {
        mPhone = s.toString().trim();
    }

    void watchAddressChange(CharSequence s, int start, int before, int count) {
        mDetail = s.toString().trim();
    }

    void selectArea() {
        final String[] areas = getResources().getStringArray(R.array.address_areas);
        new AlertDialog.Builder(this).setTitle(R.string.address_area).setItems(areas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mArea = areas[which];
                mTvArea.setText(mArea);
            }
        }).show();
    }

    void commit() {
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mArea) || TextUtils.isEmpty(mDetail)) {
            ToastUtil.show(R.string.address_fill_all);
            return;
        }
        ShopAPI.saveAddress(mId, mName, mPhone, mArea, mDetail).compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean succ) {
                        if (succ) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
