/*
 * Confirms an order before payment. It reads the products as a JSON string from the "data" extra
 * and a purchase method from the "method" extra, then lists the products and shows their total
 * price. When any product is physical, an address panel is shown; the address comes from
 * getDefaultAddr on every onStart and from "change_address" events. pay checks the address,
 * creates a MoneyBuyer on first use and passes it the address id, with "0" when there is none. On
 * success it posts BuyStateEvent and closes, refreshing the cart count first when the method is 1.
 */
package com.draveno.shop.view.actvity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.business.buy.MoneyBuyer;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.adapter.ShopAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.business.ShopCartModel;

import java.util.List;

/**
 * Registers the route path that lets other modules open this screen through ARouter.
 */
@Route(path = "/shop/ShopActivity")
//商品下单
public class ShopActivity extends BaseActivity {

    @BindView(R2.id.img_icon)
    ImageView mImgIcon;
    @BindView(R2.id.tv_name_phone)
    TextView mTvNamePhone;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.vp_have_address)
    RelativeLayout mVpHaveAddress;
    @BindView(R2.id.vp_no_addr)
    LinearLayout mVpNoAddr;
    @BindView(R2.id.recly_view)
    RecyclerView mReclyView;
    @BindView(R2.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R2.id.vp_address)
    LinearLayout mVpAddress;

    /**
     * Parsed once in init and shared by the adapter and the buyer.
     */
    private List<ProjectBean> mData;

    /**
     * Set to true by getPrice when any product has isMaterial equal to 1, and never set back to
     * false.
     */
    private boolean mIsNeedAddr;
    private MoneyBuyer mMoneyBuyer;
    /**
     * Read from the intent with a default of 0; only the value 1 changes what onPaySucc does.
     */
    private int mMethod;
    private ShopAdapter mShopAdapter;
    /**
     * A null value means no usable address; both changeUIState and pay branch on it.
     */
    private AddressInfoBean mAddressInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void init() {
        setTabTitle(R.string.pay);

        String data = getIntent().getStringExtra("data");
        // A missing or empty payload closes the screen before any view is filled.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        mData = ProjectDataHelper.formatProject(JSON.parseArray(data));
        // getPrice must run before the address check below, because it is what sets mIsNeedAddr.
        String price = getPrice(mData);
        mTvTotalPrice.setText(price);

        mMethod = getIntent().getIntExtra("method", 0);

        // Orders made only of virtual items hide the whole address section.
        if (!mIsNeedAddr) {
            mVpAddress.setVisibility(View.GONE);
        }
        mShopAdapter = new ShopAdapter(mData);
        mReclyView.setAdapter(mShopAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(this).settingRecyclerView(mReclyView);
        // Observing with this activity as owner ties delivery to its lifecycle. An empty id, as
        // posted after a delete in MyAddressActivity, triggers a fresh default lookup; otherwise
        // the posted address is shown directly.
        LiveEventBus.get("change_address", AddressInfoBean.class).observe(this, new Observer<AddressInfoBean>() {
            @Override
            public void onChanged(@Nullable AddressInfoBean addressInfoBean) {
                if (TextUtils.isEmpty(addressInfoBean.getId())) {
                    getDefaultAddr();
                } else {
                    mAddressInfoBean = addressInfoBean;
                    changeUIState();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running on every start means that returning from the address screens also picks up a new
        // default address.
        if (mIsNeedAddr) {
            getDefaultAddr();
        }
    }

    private void getDefaultAddr() {
        ShopAPI.getDefaultAddress().compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<AddressInfoBean>() {
            @Override
            public void onNext(AddressInfoBean addressInfoBean) {
                // The server result with an empty id is treated the same as having no address.
                if (TextUtils.isEmpty(addressInfoBean.getId())) {
                    mAddressInfoBean = null;
                } else {
                    mAddressInfoBean = addressInfoBean;
                }
                changeUIState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAddressInfoBean = null;
                changeUIState();
            }
        });
    }


    /**
     * Sums getNumberPrice over all products; for example, items of 12.5 and 7.5 give 20.0, which
     * is then formatted by UIFactory. The loop also sets the address flag as a side effect.
     */
    public String getPrice(List<ProjectBean> projectBeans) {
        double price = 0;
        for (ProjectBean pb : projectBeans) {
            price = price + pb.getNumberPrice();
            if (pb.getIsMaterial() == 1) {//判断是否是实物商品 0 虚拟 1 实物
                mIsNeedAddr = true;
            }
        }
        return UIFactory.getFormatPrice(price);
    }

    public static void forward(Context context, List<ProjectBean> data, int method) {
        // Does nothing when the list or the context is null.
        if (data == null || context == null) return;
        forward(context, JSON.toJSONString(data), method);
    }

    public static void forward(Context context, String data, int method) {
        // The extra keys must match the ones init reads.
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("method", method);
        context.startActivity(intent);
    }

    private void changeUIState() {
        if (mAddressInfoBean == null) {
            // INVISIBLE rather than GONE keeps the space of both panels, so the layout does not
            // jump between states.
            mVpHaveAddress.setVisibility(View.INVISIBLE);
            mVpNoAddr.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.icon_add_addr);
        } else {
            mImgIcon.setImageResource(R.drawable.icon_addr_location);
            mVpHaveAddress.setVisibility(View.VISIBLE);
            mVpNoAddr.setVisibility(View.INVISIBLE);
            // The name and phone number are joined with two tab characters.
            mTvNamePhone.setText(StringUtil.contact(mAddressInfoBean.getName(), "\t\t", mAddressInfoBean.getPhone()));
            mTvAddress.setText(mAddressInfoBean.getDetailArea());
        }
    }

    @OnClick(R2.id.vp_address)
    public void toAddress() {
        // With no address the user goes straight to the create form; otherwise they go to the list
        // to pick one.
        if (mAddressInfoBean == null) {//添加地址
            startActivity(CreateAddressActivity.class);
        } else {
            startActivity(MyAddressActivity.class);
        }
    }


    @OnClick(R2.id.btn_pay)
    public void pay() {
        // Payment is refused only when a physical item is present and no address has been set.
        if (mIsNeedAddr && mAddressInfoBean == null) {
            ToastUtil.show(getString(R.string.please_get_address));
            return;
        }
        // The buyer is created once and its method set only then; later taps reuse it and only
        // update the address id.
        if (mMoneyBuyer == null) {
            mMoneyBuyer = new MoneyBuyer(this);
            mMoneyBuyer.setMethod(mMethod);
        }
        // "0" is sent as the address id when there is no address, as with virtual-only orders.
        String id = "0";
        if (mAddressInfoBean != null) {
            id = mAddressInfoBean.getId();
        }
        mMoneyBuyer.setAddressId(id);
        mMoneyBuyer.buy(mData, new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                onPaySucc();
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void onPaySucc() {
        // Posts true on BuyStateEvent after a 300 ms delay.
        LiveEventBus.get("BuyStateEvent").postDelay(true,300);
        // For method 1, the new cart count is fetched and passed to ShopCartModel before the
        // screen closes; for every other method the screen closes at once.
        if (mMethod == 1) {//支付成功 刷新购物车数量
            ShopAPI.getShopCartNum().compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Integer>() {
                @Override
                public void onNext(Integer num) {
                    ShopCartModel.shopCartNumChange(num);
                    finish();
                }
            });

        } else {
            finish();
        }
    }
}
