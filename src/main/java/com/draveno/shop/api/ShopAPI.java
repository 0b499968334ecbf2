package com.draveno.shop.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.bean.AddressInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ShopAPI {

    /**
     * 地址列表，每页10条
     */
    public static Observable<List<AddressInfoBean>> getAddressList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        return RequestFactory.getRequestManager().requestList("Shop.GetAddressList", map, AddressInfoBean.class);
    }

    public static Observable<Boolean> deleteAddress(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return RequestFactory.getRequestManager().requestSucc("Shop.DelAddress", map);
    }

    /**
     * 没有默认地址时返回没有 id 的 bean
     */
    public static Observable<AddressInfoBean> getDefaultAddress() {
        return RequestFactory.getRequestManager().requestInfo("Shop.GetDefaultAddress", new HashMap<String, Object>(), AddressInfoBean.class);
    }

    /**
     * id 为空时新建
     */
    public static Observable<Boolean> saveAddress(String id, String name, String phone, String area, String detail) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id == null ? "" : id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("area", area);
        map.put("detail", detail);
        return RequestFactory.getRequestManager().requestSucc("Shop.SaveAddress", map);
    }

    public static Observable<Boolean> setDefaultAddress(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return RequestFactory.getRequestManager().requestSucc("Shop.SetDefaultAddress", map);
    }

    public static Observable<Integer> getShopCartNum() {
        return RequestFactory.getRequestManager().request("Shop.GetCartNum", new HashMap<String, Object>())
                .map(new Function<Data<JSONObject>, Integer>() {
                    @Override
                    public Integer apply(Data<JSONObject> data) throws Exception {
                        if (data.getCode() != 0) throw new Exception(data.getMsg());
                        return data.getInfo_0().getIntValue("num");
                    }
                });
    }

    /**
     * 下单，ids 为逗号分隔的课程 id，addressId 没有地址时为 "0"；返回订单 (id, money, addressId ...)
     */
    public static Observable<JSONObject> createOrder(String ids, String addressId, int method) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("addressId", addressId);
        map.put("method", method);
        return RequestFactory.getRequestManager().requestInfo("Shop.CreateOrder", map, JSONObject.class);
    }

    /**
     * 支付完成，服务端标记课程已购
     */
    public static Observable<Boolean> payOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        return RequestFactory.getRequestManager().requestSucc("Shop.PayOrder", map);
    }
}
