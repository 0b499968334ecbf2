package com.draveno.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.TestUtil;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.api.MainAPI;
import com.draveno.shop.adapter.AddressAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.view.actvity.CreateAddressActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;
import com.draveno.shop.view.actvity.ShopActivity;
import com.draveno.stub.pay.PayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    @After
    public void tearDown() {
        PayService.setPaid(false);
    }

    @Test
    public void ordersReachPaymentAndPaidOrderBuysTheCourses() {
        TestUtil.signIn("13800000003", "123456");
        ShopActivity virtual = openShop(course("102", "29.90", 0));
        assertEquals(View.GONE, virtual.findViewById(R.id.vp_address).getVisibility());
        JSONObject order = pay(virtual);
        assertEquals("0", order.getString("addressId"));
        assertEquals("102", order.getString("courseIds"));
        assertEquals(0, searchCourse("Android UI", "102").getIsBuy());
        assertFalse(virtual.isFinishing());

        String name = "Zhao " + System.nanoTime();
        get(ShopAPI.saveAddress(null, name, "13900000003", "Shanghai Pudong", "8 Century Road"));
        AddressInfoBean addr = find(get(ShopAPI.getAddressList(1)), name);
        get(ShopAPI.setDefaultAddress(addr.getId()));

        ShopActivity material = openShop(course("103", "45.50", 1), course("104", "19.90", 0));
        TestUtil.await(() -> material.findViewById(R.id.vp_have_address).getVisibility() == View.VISIBLE);
        assertEquals("¥65.40", text(material, R.id.tv_total_price));
        assertTrue(text(material, R.id.tv_address).contains("8 Century Road"));
        order = pay(material);
        assertEquals(addr.getId(), order.getString("addressId"));
        assertEquals("103,104", order.getString("courseIds"));
        assertFalse(material.isFinishing());

        PayService.setPaid(true);
        pay(material);
        TestUtil.await(material::isFinishing);
        assertEquals(1, searchCourse("Algorithm workbook", "103").getIsBuy());
    }

    @Test
    public void addressesCreatedEditedMadeDefaultAndDeleted() {
        TestUtil.signIn("13800000001", "123456");
        String tag = " " + System.nanoTime();
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();

        CreateAddressActivity create = newAddressScreen(list);
        click(create, R.id.tv_right_title);
        assertEquals(create.getString(R.string.address_fill_all), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        save(list, create, "Ann" + tag, "1 First Street");
        save(list, newAddressScreen(list), "Bob" + tag, "2 Second Street");
        AddressInfoBean ann = awaitRow(list, "Ann" + tag);
        AddressInfoBean bob = awaitRow(list, "Bob" + tag);

        clickRow(list, ann, R.id.btn_edit);
        CreateAddressActivity edit = startedScreen(list);
        assertEquals(ann.getName(), text(edit, R.id.tv_name));
        save(list, edit, null, "9 Edited Street" + tag);
        TestUtil.await(() -> ("9 Edited Street" + tag).equals(awaitRow(list, "Ann" + tag).getDetail()));

        clickRow(list, bob, R.id.btn_delete);
        TestUtil.await(() -> row(list, "Bob" + tag) == null && row(list, "Ann" + tag) != null);

        clickRow(list, awaitRow(list, "Ann" + tag), R.id.btn_default);
        TestUtil.await(list::isFinishing);
        MyAddressActivity again = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        assertEquals(1, awaitRow(again, "Ann" + tag).getIsDefault());
        assertNull(row(again, "Bob" + tag));
    }

    private static ProjectBean course(String id, String price, int material) {
        ProjectBean bean = new ProjectBean();
        bean.setId(id);
        bean.setName("Course " + id);
        bean.setPrice(price);
        bean.setIsMaterial(material);
        return bean;
    }

    /** The course as the app's search shows it to the signed-in user. */
    private static ProjectBean searchCourse(String keyword, String id) {
        List<ProjectBean> found = get(MainAPI.getHomeSearch(keyword)
                .map(d -> ProjectDataHelper.formatProject(d.getInfo_0().getJSONArray("course"))));
        assertEquals(id, found.get(0).getId());
        return found.get(0);
    }

    private static ShopActivity openShop(ProjectBean... beans) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        intent.putExtra("data", JSON.toJSONString(Arrays.asList(beans)));
        return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    }

    /** Taps pay and waits until the payment stand-in is asked to pay a new order. */
    private static JSONObject pay(ShopActivity activity) {
        JSONObject last = PayService.getLastOrder();
        click(activity, R.id.btn_pay);
        TestUtil.await(() -> PayService.getLastOrder() != last);
        return PayService.getLastOrder();
    }

    private static CreateAddressActivity newAddressScreen(MyAddressActivity list) {
        click(list, R.id.btn_add_address);
        return startedScreen(list);
    }

    private static CreateAddressActivity startedScreen(MyAddressActivity list) {
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CreateAddressActivity.class, intent).setup().get();
    }

    /** Fills the form (name null keeps it), picks the first area, commits and hands the result back. */
    private static void save(MyAddressActivity list, CreateAddressActivity create, String name, String detail) {
        if (name != null) {
            ((TextView) create.findViewById(R.id.tv_name)).setText(name);
            ((TextView) create.findViewById(R.id.tv_phone)).setText("13900000001");
            click(create, R.id.btn_select_area);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(0);
        }
        ((TextView) create.findViewById(R.id.tv_detail_address)).setText(detail);
        click(create, R.id.tv_right_title);
        TestUtil.await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        shadowOf(list).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
    }

    private static AddressAdapter adapter(MyAddressActivity list) {
        RxRefreshView<?> view = list.findViewById(R.id.refreshView);
        return (AddressAdapter) view.getRecyclerView().getAdapter();
    }

    private static AddressInfoBean row(MyAddressActivity list, String name) {
        return find(adapter(list).getData(), name);
    }

    private static AddressInfoBean awaitRow(MyAddressActivity list, String name) {
        TestUtil.await(() -> row(list, name) != null);
        return row(list, name);
    }

    private static void clickRow(MyAddressActivity list, AddressInfoBean bean, int id) {
        RecyclerView rv = ((RxRefreshView<?>) list.findViewById(R.id.refreshView)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        int position = adapter(list).getData().indexOf(row(list, bean.getName()));
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    private static AddressInfoBean find(List<AddressInfoBean> data, String name) {
        for (AddressInfoBean bean : data) {
            if (name.equals(bean.getName())) return bean;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Lets time pass first, so the click guards (debounce, ClickUtil) let the tap through. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    private static <T> T get(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(result::set, Throwable::printStackTrace);
        TestUtil.await(() -> result.get() != null);
        return result.get();
    }
}
