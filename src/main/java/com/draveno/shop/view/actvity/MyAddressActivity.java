/*
 * Shows the user's saved addresses as a paged list and lets them create, edit or delete an
 * address, or pick one as the default. init wires an RxRefreshView to an AddressAdapter whose
 * pages come from ShopAPI.getAddressList. Changes are broadcast to other screens on the
 * "change_address" LiveEventBus channel: choosing a default posts that address and closes the
 * screen, and deleting posts an empty AddressInfoBean. The list reloads from its first page after
 * a successful delete or when request 1 returns RESULT_OK.
 */
package com.draveno.shop.view.actvity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.adapter.AddressAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的地址
 */

public class MyAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private RxRefreshView<AddressInfoBean> mRefreshView;
    private AddressAdapter mAddressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    /**
     * Views here are looked up with findViewById in init rather than through annotated fields.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.address);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(R.string.address_no_tip);
        // Starts with no data; the refresh view fills the adapter. After a default address is
        // changed, it posts the chosen address so that observers such as ShopActivity can use it,
        // then closes this screen.
        mAddressAdapter = new AddressAdapter(null, this) {
            @Override
            public void changeDefaultAddrSucc(AddressInfoBean data) {
                LiveEventBus.get("change_address", AddressInfoBean.class).post(data);
                finish();
            }
        };
        mAddressAdapter.setOnItemChildClickListener(this);
        mRefreshView.setAdapter(mAddressAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 10));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<AddressInfoBean>() {

            @Override
            public Observable<List<AddressInfoBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }

            // Nothing more is needed once a page arrives, because the refresh view hands the data
            // to the adapter itself.
            @Override
            public void compelete(List<AddressInfoBean> data) {

            }
        });

        // Starts the first load; the same call is reused later to reload the list from the start.
        mRefreshView.initData();
    }

    private Observable<List<AddressInfoBean>> getData(int page) {

        // Composing with the destroy-bound transformer ties the request to this activity's
        // lifetime.
        return ShopAPI.getAddressList(page).compose(bindUntilOnDestoryEvent());
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that ClickUtil rejects are dropped before any item lookup.
        if (!ClickUtil.canClick()) return;
        AddressInfoBean data = mAddressAdapter.getItem(position);
        int id = view.getId();
        if (id == R.id.btn_delete) {
            // The clicked view is passed along together with the address id.
            deleteAddress(data.getId(), view);
        } else if (id == R.id.btn_edit) {
            editAddress(data);
        }
    }

    /**
     * 新建地址
     */
    public void toCreateNewAddress(View v) {
        // Passing null, where editAddress passes the existing bean, opens the form without an
        // existing address.
        CreateAddressActivity.forward(this, null);
    }

    private void editAddress(AddressInfoBean data) {
        CreateAddressActivity.forward(this, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not RESULT_OK, leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }

    private void deleteAddress(String id, View view) {
        ShopAPI.deleteAddress(id).compose(bindUntilOnDestoryEvent()).subscribe(new DialogObserver<Boolean>(this){
            @Override
            public void onNextTo(Boolean deleted) {
                // A false result leaves the list and the listeners untouched.
                if (deleted) {
                    // An empty bean carries an empty id, which ShopActivity treats as a cue to
                    // fetch the default address again.
                    LiveEventBus.get("change_address", AddressInfoBean.class).post(new AddressInfoBean());
                    mRefreshView.initData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the default-address drawable through ResourceUtil when the screen is destroyed.
        ResourceUtil.clearDrawable(R.drawable.icon_default_address);
    }
}
