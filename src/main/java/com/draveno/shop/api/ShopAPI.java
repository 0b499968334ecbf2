/*
 * Static wrappers for the shop's address, cart and order endpoints. Each builds a parameter map
 * and passes it, with a method name such as Shop.SaveAddress, to the shared request manager. The
 * caller (requestList, requestInfo or requestSucc) sets the result shape: a list of beans, one
 * parsed object, or a success flag.
 */
package com.draveno.shop.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.RequestFactory;
import com.draveno.shop.bean.AddressInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class ShopAPI {

    public static Observable<List<AddressInfoBean>> getAddressList(int page) {
        Map<String, Object> map = new HashMap<>();
        // p carries the page number.
        map.put("p", page);
        return RequestFactory.getRequestManager().requestList("Shop.GetAddressList", map, AddressInfoBean.class);
    }

    /**
     * Shared one-key map, which payOrder also uses, so the order id is sent under the key id as
     * well.
     */
    private static Map<String, Object> idParams(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    public static Observable<Boolean> deleteAddress(String id) {
        return RequestFactory.getRequestManager().requestSucc("Shop.DelAddress", idParams(id));
    }

    // 没有默认地址时返回没有 id 的 bean
    public static Observable<AddressInfoBean> getDefaultAddress() {
        // The map is empty because this call takes no parameters.
        return RequestFactory.getRequestManager().requestInfo("Shop.GetDefaultAddress", new HashMap<String, Object>(), AddressInfoBean.class);
    }

    // id 为 null 时新建
    public static Observable<Boolean> saveAddress(String id, String name, String phone, String area, String detail) {
        // Starting from idParams keeps the id key in the map even when its value is null for a new
        // address.
        Map<String, Object> map = idParams(id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("area", area);
        map.put("detail", detail);
        return RequestFactory.getRequestManager().requestSucc("Shop.SaveAddress", map);
    }

    public static Observable<Boolean> setDefaultAddress(String id) {
        return RequestFactory.getRequestManager().requestSucc("Shop.SetDefaultAddress", idParams(id));
    }

    public static Observable<Integer> getShopCartNum() {
        // The cart count is parsed directly as an Integer.
        return RequestFactory.getRequestManager().requestInfo("Shop.GetCartNum", new HashMap<String, Object>(), Integer.class);
    }

    // ids 为逗号分隔的课程 id
    public static Observable<JSONObject> createOrder(String ids, String addressId, int method) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("addressId", addressId);
        map.put("method", method);
        // The response is returned as a raw JSONObject, without mapping it to a bean.
        return RequestFactory.getRequestManager().requestInfo("Shop.CreateOrder", map, JSONObject.class);
    }

    public static Observable<Boolean> payOrder(String orderId) {
        return RequestFactory.getRequestManager().requestSucc("Shop.PayOrder", idParams(orderId));
    }
}
