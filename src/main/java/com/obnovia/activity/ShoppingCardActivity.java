/*
 * Shows the purchase list as a page in a bridged web view that can be pulled to refresh, and turns
 * two JavaScript bridge messages into native navigation. onCreate inflates the layout and calls
 * initView, which wires the title bar, pull-to-refresh labels, progress handling and bridge
 * handlers, then loads the page with the user's uid appended. One handler opens a product-detail
 * screen; the other calls initDatas, which fetches order-confirmation data and opens the
 * confirm-order screen only when the reply's result is "1". The isRefresh flag is shared by the
 * refresh listener and the progress callback, and onResume reloads the page after a settlement.
 */
package com.obnovia.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obnovia.R;
import com.obnovia.activity.webview.ProductDetailsWebViewActivity;
import com.obnovia.app.AppManager;
import com.obnovia.app.BaseActivity;
import com.obnovia.app.MyApplication;
import com.obnovia.bean.ConfirmOlderJson;
import com.obnovia.view.titlebar.BGATitlebar;
import com.obnovia.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购单
 */
public class ShoppingCardActivity extends BaseActivity {
    /**
     * Holds this activity once onCreate runs; it is passed to dialogs, the HTTP client and
     * navigation calls.
     */
    private Context context = null;
    private BGATitlebar mTitlebar;
    private PullToRefreshScrollView mScrollView;
    private BridgeWebView mWebView;
    /**
     * Set by the chrome client's one-argument openFileChooser, which the two- and three-argument
     * overloads forward to.
     */
    ValueCallback<Uri> mUploadMessage;

    /**
     * 下拉刷新
     */
    private boolean isRefresh = false;
    /**
     * Base page address; each load appends "/uid/" and the current user id, so initView and
     * onResume load the same page for the same user.
     */
    private String url = "http://shop.example:999/app.php/Buy/cgd";
    /**
     * Last parsed confirmation reply; its result and message decide between opening the confirm
     * screen and showing a toast.
     */
    private ConfirmOlderJson mConfirmOlderJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_shopping_card, null);
        setContentView(view);
        context = this;
        initStatusbar(context, R.color.color_titlebar_default);
        // initView must run after setContentView, because it looks up its views by id.
        initView();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mTitlebar = (BGATitlebar) findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("采购单");
        // 返回
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });

        /**
         * 下拉刷新
         */
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.mScrollview);
        // Only pulling down from the top starts a refresh, although init also labels the end
        // layout.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        init(mScrollView);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Set before reloading so onProgressChanged skips showing the dialog and later
                // ends the pull animation.
                isRefresh = true;
                /**
                 * 刷新当前url
                 */
                mWebView.reload();
            }
        });

        /**
         * Android中提供了WebView组件来显示网页
         * 这里我们需要用到webview的作用：
         * 监听到js的内容，例如url,JS等
         * 将Java本地的内容回调给js
         */
        mWebView = (BridgeWebView) findViewById(R.id.mWebView);
        // 设置webview支持JavaScript语言
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The default handler answers bridge messages that carry no registered handler name.
        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog is created lazily and shared with initDatas; one created here has no
                // message, so initDatas' "加载中..." text appears only if initDatas creates it first.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(context);
                }
                if (!isRefresh) {
                    mProgressDialog.show();
                }
                // Progress from 80 up counts as loaded: for example, 50 shows the dialog on a
                // normal load, and 80 dismisses it. When the load is a refresh, the flag is
                // cleared here, so onRefreshComplete runs only once even though several callbacks
                // may reach 80 or more.
                if (newProgress >= 80) {
                    System.out.println("=======================newProgress==" + newProgress +
                            "==我要下单 url = " + mWebView.getUrl() + "加载完成  ");
                    mProgressDialog.dismiss();
                    if (isRefresh) {
                        isRefresh = false;
                        mScrollView.onRefreshComplete();
                    }
                }
            }
        });
        // The first load happens here, after the chrome client is set, so progress callbacks for
        // it reach the code above.
        mWebView.loadUrl(url + "/uid/" + MyApplication.getInstance().getUid());
        System.out.println("===========================我要下单 采购单 url = " + mWebView.getUrl());

        /**
         * 提供给native使用,该函数的功能是当js发送消息时，java接收到用来处理的
         * 这里打开产品详情页面
         */
        mWebView.registerHandler("js-tocpxqjs", new BridgeHandler() {
            /**
             *
             * @param data
             *            js发送过来的内容
             * @param function
             * js获得内容以后的回调
             */
            @Override
            public void handler(String data, CallBackFunction function) {
                String str = "这是html返回给java的数据:" + data;
                System.out.println("===========================采购单 产品详情: str = " + str);
                // html 返回给 java的数据，此处取key 的值
                try {
                    // The payload must be a JSON object with a string "key", for example
                    // {"key":"12"}. Malformed JSON or a missing key raises JSONException, which is
                    // only printed, so nothing opens.
                    String key = (String) new JSONObject(data).get("key");
                    System.out.println("===========================采购单 产品详情 key==========" + key);
                    // This local url shadows the field and names the detail page for the given
                    // key.
                    String url = "http://shop.example:999/app.php/Buy/cpxq/"+ key;
                    System.out.println("===========================采购单 产品详情 url==========" + url);
                    Intent intent = new Intent();
                    // The detail page gets the same uid suffix and is handed to the next activity
                    // as the "url" extra.
                    intent.putExtra("url", url + "/uid/" + MyApplication.getInstance().getUid());
                    AppManager.getAppManager().startNextActivity(context, ProductDetailsWebViewActivity.class, intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * 提供给native使用,该函数的功能是当js发送消息时，java接收到用来处理的
         * 这里通过get请求，请求json数据
         */
        mWebView.registerHandler("js-topayjs", new BridgeHandler() {
            /**
             *
             * @param data
             *            js发送过来的内容
             * @param function
             * js获得内容以后的回调
             */
            @Override
            public void handler(String data, CallBackFunction function) {
                String str = "这是html返回给java的数据:" + data;
                System.out.println("===========================采购单 结算: str = " + str);
                // html 返回给 java的数据，此处取key 的值
                try {
                    // This is parsed the same way as the detail handler; on a JSONException no
                    // request is sent.
                    String key = (String) new JSONObject(data).get("key");
                    System.out.println("===========================采购单 结算 key==========" + key);
                    // The key is forwarded unchanged and becomes the last path segment of the
                    // confirmation request.
                    initDatas(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init(PullToRefreshScrollView mListView) {
        // PullToRefresh UI中自带 设置下拉或者上拉的文字提示Start
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        // PullToRefresh UI中自带 设置下拉或者上拉的文字提示end
    }

    /**
     * 确认订单
     *
     * @param key 结算商品参数
     */
    private void initDatas(final String key) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
        }
        // The dialog stays up until either onSuccess or onFailure dismisses it.
        mProgressDialog.show();
        // 采购单-->去结算-->进入确认订单，结算商品参数
        String url = "http://shop.example:999/app.php/Buy/qrdd/uid/" + MyApplication.getInstance().getUid()
                + "/" + key;
        System.out.println("===========================我要下单 采购单 url = " + url);
        mAsyncHttpClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset.
                String response = new String(bytes);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                System.out.println("===========================我要下单 采购单 response = " + response);
                // An empty body counts as missing data and shows the error dialog instead of
                // parsing.
                if (!TextUtils.isEmpty(response.toString())) {
                    mConfirmOlderJson = new Gson().fromJson(response.toString(), ConfirmOlderJson.class);
                    // The result must equal the string "1" for the order to continue; anything
                    // else shows the server's message.
                    if (mConfirmOlderJson.getResult().equals("1")) {
                        // 跳转到确认订单页面
                        Intent intent = new Intent();
                        // The confirm screen receives the raw key as "param" and this activity's
                        // name as "tag".
                        intent.putExtra("param", key);
                        intent.putExtra("tag", "ShoppingCardActivity");
                        AppManager.getAppManager().startNextActivity(context, ConfirmOlderActivity.class, intent);
                    } else {
                        // 获取数据失败
                        Toasts.show(mConfirmOlderJson.getMessage());
                    }
                } else {
                    // 数据有问题,没有获取到
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a network or HTTP failure the user sees both a toast and the error dialog.
                Toasts.show(R.string.service_wrong);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showErrorDialog(context);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 结算后刷新采购单
        if ("1".equals(MyApplication.getInstance().getIs_jiesuan())) {
            MyApplication.getInstance().setIs_jiesuan("");
            mWebView.loadUrl(url + "/uid/" + MyApplication.getInstance().getUid());
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(int dp) {
        // This scales by screen density: at density 2.0, 16 dp gives 32 px, and the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
