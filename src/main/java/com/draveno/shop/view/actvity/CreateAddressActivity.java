/*
 * Address form for both adding and editing. In edit mode the address arrives as a JSON string
 * extra, which init parses to fill the fields and keep the id. With no extra the id stays null, so
 * saveAddress creates a new record. Name, phone and detail come from the text watchers and the
 * area from a picker dialog. commit checks all four before saving and returns RESULT_OK to the
 * caller.
 */
package com.draveno.shop.view.actvity;

import android.app.Activity;
import android.app.AlertDialog;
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

// 新建 / 编辑地址，保存成功返回 RESULT_OK
public class CreateAddressActivity extends BaseActivity {
    TextView mTvRightTitle;
    EditText mTvName;
    EditText mTvPhone;
    TextView mTvArea;
    LinearLayout mBtnSelectArea;
    EditText mTvDetailAddress;

    /**
     * Stays null in add mode and is sent as the id parameter.
     */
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
        // The extra is absent in add mode, so null here selects the add title and skips the
        // prefill.
        String data = getIntent().getStringExtra("data");
        setTabTitle(data == null ? R.string.add_address : R.string.edit_address);
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText(R.string.address_save);
        if (data != null) {
            AddressInfoBean bean = JSON.parseObject(data, AddressInfoBean.class);
            mId = bean.getId();
            mTvName.setText(bean.getName());
            mTvPhone.setText(bean.getPhone());
            // mArea is set directly because the area is chosen from a dialog, not typed.
            mArea = bean.getArea();
            mTvArea.setText(mArea);
            mTvDetailAddress.setText(bean.getDetail());
        }
    }

    // bean 为 null 时新建
    public static void forward(Activity activity, AddressInfoBean bean) {
        Intent intent = new Intent(activity, CreateAddressActivity.class);
        if (bean != null) {
            intent.putExtra("data", JSON.toJSONString(bean));
        }
        // Started for result with request code 1. The caller sees RESULT_OK only after a
        // successful save.
        activity.startActivityForResult(intent, 1);
    }

    void watchNameChange(CharSequence s, int start, int before, int count) {
        // The value is trimmed, so input made only of spaces counts as empty in commit.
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
        new AlertDialog.Builder(this).setItems(areas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row in the same areas array.
                mArea = areas[which];
                mTvArea.setText(mArea);
            }
        }).show();
    }

    void commit() {
        // All four values are required. If any of them is null or empty, a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mArea) || TextUtils.isEmpty(mDetail)) {
            ToastUtil.show(R.string.address_fill_all);
            return;
        }
        // Passes mId, which is null for a new address. On success the result is set before finish
        // so the caller receives it.
        ShopAPI.saveAddress(mId, mName, mPhone, mArea, mDetail).compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean succ) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
