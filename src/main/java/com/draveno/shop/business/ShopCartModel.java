package com.draveno.shop.business;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 购物车数量
 */
public class ShopCartModel {
    private static int sShopCartNum;

    public static int getShopCartNum() {
        return sShopCartNum;
    }

    /**
     * 记下数量并在 "shop_cart_num" 上通知
     */
    public static void shopCartNumChange(int num) {
        sShopCartNum = num;
        LiveEventBus.get("shop_cart_num").post(num);
    }
}
