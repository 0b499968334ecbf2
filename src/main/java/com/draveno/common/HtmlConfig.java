/*
 * Server page addresses, built from the host URL at class load.
 */
package com.draveno.common;

/**
 * 服务器上的网页地址
 */
public class HtmlConfig {
    public static final String ABOUT_US = CommonAppConfig.getHostUrl() + "/page/about";
}
