/*
 * Shows the logistics page for the order in the "code" extra in a WebView with JavaScript on. The
 * code goes in as the last path segment of the page address.
 */
package com.obnovia.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.obnovia.R;
import com.obnovia.app.BaseActivity;

/**
 * 物流信息: the shop's logistics page of the order "code".
 */
public class OrderWlInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wl_info);
        initStatusbar(mContext, R.color.color_titlebar_default);
        initTitlebar("物流信息");
        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A missing "code" extra gives null, which string concatenation appends as the text
        // "null".
        mWebView.loadUrl("http://api.example:999/app.php/Center/wlxx/code/" + getIntent().getStringExtra("code"));
    }
}
