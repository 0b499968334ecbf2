/*
 * Exercises checkout and address management under Robolectric against the live server. Orders are
 * observed through PayService's static last order and paid flag; the shop test sets the flag and
 * then clears it. pay compares order objects by identity to detect a new order. The address
 * screens are driven through MyAddressActivity and the CreateAddressActivity it starts for a
 * result, and the helpers feed that result back by hand. Rows are found in the adapter data by
 * name.
 */
package com.draveno.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.api.MainAPI;
import com.draveno.shop.adapter.AddressAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.view.actvity.CreateAddressActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;
import com.draveno.shop.view.actvity.ShopActivity;
import com.draveno.stub.pay.PayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    @Test
    public void ordersReachPaymentAndPaidOrderBuysTheCourses() {
        TestUtil.signIn("13800000003", "123456");
        // A course without isMaterial needs no address, so the address block is gone and the order
        // goes out with addressId "0". Since PayService is not marked paid, the shop stays open.
        ShopActivity virtual = openShop("[{id:'102',price:'29.90'}]");
        assertEquals(View.GONE, virtual.findViewById(R.id.vp_address).getVisibility());
        assertEquals("0", pay(virtual).getString("addressId"));
        assertFalse(virtual.isFinishing());

        get(ShopAPI.saveAddress(null, "Zhao", "139", "Pudong", "8 Road"));
        AddressInfoBean addr = get(ShopAPI.getDefaultAddress());
        ShopActivity material = openShop("[{id:'103',price:'45.50',isMaterial:1},{id:'104',price:'19.90'}]");
        TestUtil.await(() -> material.findViewById(R.id.vp_have_address).getVisibility() == View.VISIBLE);
        // The total is the sum of both prices: 45.50 + 19.90 = 65.40, shown as ¥65.40.
        assertEquals("¥65.40", ((TextView) material.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals(addr.getId(), pay(material).getString("addressId"));
        assertFalse(material.isFinishing());

        // With the paid flag set, the same order finishes the shop. The flag is static, so it is
        // reset before the bought-course check.
        PayService.setPaid(true);
        pay(material);
        TestUtil.await(material::isFinishing);
        PayService.setPaid(false);
        assertTrue(get(MainAPI.getBuyCourses(1)).stream().anyMatch(c -> "103".equals(c.getId())));
    }

    @Test
    public void addressesCreatedEditedMadeDefaultAndDeleted() {
        TestUtil.signIn("13800000001", "123456");
        // Two nanoTime reads give both names unique values per run, because rows are later found
        // by name among any addresses saved before.
        String ann = "Ann " + System.nanoTime(), bob = "Bob " + System.nanoTime();
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();

        click(list.findViewById(R.id.btn_add_address));
        CreateAddressActivity create = startedScreen(list);
        click(create.findViewById(R.id.tv_right_title));
        assertEquals(create.getString(R.string.address_fill_all), ShadowToast.getTextOfLatestToast());
        save(list, create, ann, "1 First Street");
        click(list.findViewById(R.id.btn_add_address));
        save(list, startedScreen(list), bob, "2 Second Street");
        TestUtil.await(() -> row(list, bob) != null);

        // Editing opens CreateAddressActivity with ann filled in. Passing null to save leaves
        // name, phone and area alone and changes only the detail.
        clickRow(list, ann, R.id.btn_edit);
        CreateAddressActivity edit = startedScreen(list);
        assertEquals(ann, ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        save(list, edit, null, "9 Edited Street");
        TestUtil.await(() -> row(list, ann) != null && "9 Edited Street".equals(row(list, ann).getDetail()));

        clickRow(list, bob, R.id.btn_delete);
        TestUtil.await(() -> row(list, bob) == null && row(list, ann) != null);

        // Setting a default finishes the list, so a fresh MyAddressActivity is built to check that
        // ann now has isDefault 1.
        clickRow(list, ann, R.id.btn_default);
        TestUtil.await(list::isFinishing);
        MyAddressActivity again = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        TestUtil.await(() -> row(again, ann) != null && row(again, ann).getIsDefault() == 1);
    }

    private static ShopActivity openShop(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        return Robolectric.buildActivity(ShopActivity.class, intent.putExtra("data", data)).setup().get();
    }

    private static JSONObject pay(ShopActivity activity) {
        // The previous order is kept by reference, and the wait ends once PayService holds a
        // different object, so even an identical repeat order is detected.
        JSONObject last = PayService.getLastOrder();
        click(activity.findViewById(R.id.btn_pay));
        TestUtil.await(() -> PayService.getLastOrder() != last);
        return PayService.getLastOrder();
    }

    private static CreateAddressActivity startedScreen(MyAddressActivity list) {
        // The intent that MyAddressActivity started for a result is reused, so that save can later
        // return the result against that same intent.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CreateAddressActivity.class, intent).setup().get();
    }

    private static void save(MyAddressActivity list, CreateAddressActivity create, String name, String detail) {
        if (name != null) {
            ((TextView) create.findViewById(R.id.tv_name)).setText(name);
            ((TextView) create.findViewById(R.id.tv_phone)).setText("139");
            click(create.findViewById(R.id.btn_select_area));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        ((TextView) create.findViewById(R.id.tv_detail_address)).setText(detail);
        click(create.findViewById(R.id.tv_right_title));
        TestUtil.await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The result is handed to the list by hand with create's own intent, which is the intent
        // the list started for a result.
        shadowOf(list).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
    }

    private static AddressInfoBean row(MyAddressActivity list, String name) {
        RxRefreshView<?> view = list.findViewById(R.id.refreshView);
        for (AddressInfoBean bean : ((AddressAdapter) view.getRecyclerView().getAdapter()).getData()) {
            if (name.equals(bean.getName())) return bean;
        }
        return null;
    }

    private static void clickRow(MyAddressActivity list, String name, int id) {
        TestUtil.await(() -> row(list, name) != null);
        RecyclerView rv = ((RxRefreshView<?>) list.findViewById(R.id.refreshView)).getRecyclerView();
        // A measure and layout pass with zero specs is run so that view holders exist before the
        // position lookup below.
        rv.measure(0, 0);
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        // indexOf maps the matched bean to its index in the adapter data, and that index is used
        // here as the adapter position.
        int position = ((AddressAdapter) rv.getAdapter()).getData().indexOf(row(list, name));
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** Idles first so the click guards let the tap through. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    private static <T> T get(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        // Errors are only printed, so result stays null and the await condition stays false after
        // a failure.
        observable.subscribe(result::set, Throwable::printStackTrace);
        TestUtil.await(() -> result.get() != null);
        return result.get();
    }
}
