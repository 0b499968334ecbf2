/*
 * Shows a URL in a WebView with JavaScript on and puts the page's title into the title bar once
 * the page reports it. forward builds the launch Intent and by default appends the stored uid and
 * token as query parameters.
 */
package com.draveno.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.R;

/**
 * 网页界面, 标题取网页的 title
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;

    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    /**
     * @param addArgs 是否在地址后加上 uid 和 token
     */
    public static void forward(Context context, String url, boolean addArgs) {
        if (addArgs) {
            // Example: "…/page/about" becomes "…/page/about?uid=U&token=T", while a URL that
            // already has "?a=1" gets "&uid=U&token=T" after it.
            url += (url.contains("?") ? "&" : "?") + "uid=" + CommonAppConfig.getUid() + "&token=" + CommonAppConfig.getToken();
        }
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById, so no ButterKnife binding is made.
        return false;
    }

    @Override
    public void init() {
        // The app name shows until onReceivedTitle replaces it with the page title.
        setTabTitle(R.string.app_name);
        final TextView tvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy unregisters the screen.
        mWebView.destroy();
        super.onDestroy();
    }
}
