/*
 * Static helper that broadcasts the given cart count through LiveEventBus to anyone observing that
 * key.
 */
package com.draveno.shop.business;

import com.jeremyliao.liveeventbus.LiveEventBus;

// 购物车数量变化时在 "shop_cart_num" 上通知
public class ShopCartModel {

    public static void shopCartNumChange(int num) {
        LiveEventBus.get("shop_cart_num").post(num);
    }
}
