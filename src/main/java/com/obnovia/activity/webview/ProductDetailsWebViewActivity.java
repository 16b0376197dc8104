/*
 * Loads the page named by the "url" extra into a JsBridge web view and waits for the page's
 * "js-topayjs" call. The "key" string of that call's data is passed unchanged as the "param" extra
 * to ConfirmOlderActivity. The call is tagged with this activity's name, as other screens here
 * read "tag" to learn their caller.
 */
package com.obnovia.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obnovia.R;
import com.obnovia.activity.ConfirmOlderActivity;
import com.obnovia.app.AppManager;
import com.obnovia.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情: the shop's page at the "url" extra; its buy-now call opens the order confirmation.
 */
public class ProductDetailsWebViewActivity extends BaseActivity {
    private BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_webview);
        initStatusbar(mContext, R.color.color_titlebar_default);
        initTitlebar("产品详情");
        mWebView = (BridgeWebView) findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        // 立即购买: data {"key":"pro_id/<id>/num/<n>[/pro_attr/<attr>]"}
        mWebView.registerHandler("js-topayjs", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // If the data isn't JSON or has no "key", getString throws. Nothing opens, the
                // trace is printed, and the page's callback function is never answered.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("param", new JSONObject(data).getString("key"));
                    // Other screens here branch on the "tag" extra, so this value must match what
                    // ConfirmOlderActivity checks.
                    intent.putExtra("tag", "ProductDetailsWebViewActivity");
                    AppManager.getAppManager().startNextActivity(mContext, ConfirmOlderActivity.class, intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
