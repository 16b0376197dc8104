/*
 * Shows the user's orders in a pull-to-refresh list, filtered by five header tabs, by posting the
 * user id and a state code to the order endpoint. Tab clicks, pull-down, onCreate and onResume all
 * go through initDatas, which replaces the list and its adapter. initMoreDatas instead appends to
 * the existing list_order and notifies mOrderAdapter. The field state and the five is_ flags
 * record the selected tab, and isRefresh tells the response handlers to close the pull indicator
 * as well as the progress dialog. Tapping a row opens OrderDetailActivity with that order's code
 * and numeric state.
 */
package com.obnovia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obnovia.R;
import com.obnovia.adapter.MyOrderAdapter;
import com.obnovia.app.AppManager;
import com.obnovia.app.BaseActivity;
import com.obnovia.app.MyApplication;
import com.obnovia.bean.MyOrderBean;
import com.obnovia.bean.MyOrderJson;
import com.obnovia.view.titlebar.BGATitlebar;
import com.obnovia.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseActivity {
    //我的订单接口地址
    private static final String URL_MYORDER = "http://api.shop.example:999/app.php/Center/wddd";
    /**
     * Set to this activity in onCreate and passed to the dialogs, the HTTP client and the adapter.
     */
    private Context context;
    //标题栏
    private BGATitlebar mTitlebar;
    //自定义头部布局
    private LinearLayout ll_all, ll_nopay, ll_nosend, ll_noreceive, ll_finish;
    private TextView tv_all, tv_nopay, tv_nosend, tv_noreceive, tv_finish;
    private View view_all, view_nopay, view_nosend, view_noreceive, view_finish;
    private TextView tv_noodler;
    /**
     * Selection flags for the five tabs. onClick sets exactly one of them true and reads them to
     * ignore a tap on the tab that is already selected. The "all" tab starts selected.
     */
    private Boolean is_all = true;
    private Boolean is_nopay = false;
    private Boolean is_nosend = false;
    private Boolean is_noreceive = false;
    private Boolean is_finish = false;
    /**
     * State code sent with every order request. It stays empty for the "all" tab and becomes "0"
     * to "3" for the other tabs in onClick.
     */
    private String state = "";
    //订单列表
    private PullToRefreshListView mListView;
    /**
     * Rows behind the adapter. initDatas replaces this list on a non-empty load and initMoreDatas
     * appends to it. It is null until the first non-empty load.
     */
    private List<MyOrderBean> list_order;
    private MyOrderAdapter mOrderAdapter;
    private LinearLayout ll_head;
    /**
     * Holds the most recently parsed response from either loader.
     */
    private MyOrderJson mMyOrderJson;
    //刷新界面
    private boolean isRefresh = false;
    private String last_update = "";
    /**
     * Page counter. Pull-down resets it to 1 and each appended page adds one. It is not sent as a
     * request parameter.
     */
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_my_order, null);
        setContentView(view);
        context = this;
        initStatusbar(context, R.color.color_titlebar_default);
        // initView must run before initDatas, because the response handlers use mListView and
        // tv_noodler, which initView looks up.
        initView();
        initDatas();
    }

    private void initView() {
        mTitlebar = (BGATitlebar) findViewById(R.id.mTitlebar);
        mTitlebar.setTitleText("我的订单");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        //获取头部数据，并进行赋值、显示、监听
        ll_all = (LinearLayout) findViewById(R.id.my_order_ll_all);
        ll_nopay = (LinearLayout) findViewById(R.id.my_order_ll_nopay);
        ll_nosend = (LinearLayout) findViewById(R.id.my_order_ll_onsend);
        ll_noreceive = (LinearLayout) findViewById(R.id.my_order_ll_noreceive);
        ll_finish = (LinearLayout) findViewById(R.id.my_order_ll_finish);
        // All five tabs route their clicks to this activity's onClick below, which tells them
        // apart by view id.
        ll_all.setOnClickListener(this);
        ll_nopay.setOnClickListener(this);
        ll_nosend.setOnClickListener(this);
        ll_noreceive.setOnClickListener(this);
        ll_finish.setOnClickListener(this);
        //获取头部数据，并进行赋值、显示、监听
        tv_all = (TextView) findViewById(R.id.my_order_tv_all);
        tv_nopay = (TextView) findViewById(R.id.my_order_tv_nopay);
        tv_nosend = (TextView) findViewById(R.id.my_order_tv_onsend);
        tv_noreceive = (TextView) findViewById(R.id.my_order_tv_noreceive);
        tv_finish = (TextView) findViewById(R.id.my_order_tv_finish);
        view_all = findViewById(R.id.view_all);
        view_nosend = findViewById(R.id.view_onsend);
        view_nopay = findViewById(R.id.view_nopay);
        view_noreceive = findViewById(R.id.view_noreceive);
        view_finish = findViewById(R.id.view_finish);
        tv_noodler = (TextView) findViewById(R.id.tv_noolder);
        //获取订单列表
        mListView = (PullToRefreshListView) findViewById(R.id.mListView);
        //只允许下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Sets the Chinese pull, refreshing and release labels on the list's loading layouts.
        init(mListView);
        // 下拉刷新监听
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // A pull-down starts again from page 1, and isRefresh keeps the blocking progress
                // dialog hidden while the gesture shows its own indicator.
                p = 1;
                isRefresh = true;
                initDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Marks the request as gesture-driven so the more-data handler completes the
                // refresh.
                isRefresh = true;
                initMoreDatas();
            }
        });
        //list的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position counts the loading row that the pull-to-refresh list places above
                // the data rows, so position 1 maps to list_order index 0.
                intent.putExtra("order_code", list_order.get(position - 1).getOrder_code());
                intent.putExtra("tag", "MyOrderActivity");
                // The order's state string is parsed to an int for the detail screen. A
                // non-numeric value would throw NumberFormatException here.
                intent.putExtra("state", Integer.parseInt(list_order.get(position - 1).getState()));
                AppManager.getAppManager().startNextActivity(mContext, OrderDetailActivity.class, intent);
            }
        });

        ll_head = (LinearLayout) findViewById(R.id.my_order_ll_head);
        // state still holds its initial empty value at this point, so the tab header is shown.
        if ("".equals(state)) {
            ll_head.setVisibility(View.VISIBLE);
        } else {
            ll_head.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(state)) {

        }
    }

    /**
     * 初始数据
     */
    private void initDatas() {
        // The dialog is created once and reused. initMoreDatas only dismisses it and never shows
        // it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
        }
        // Pull-driven loads skip the dialog. Tab switches, onCreate and onResume show it until a
        // response arrives.
        if (!isRefresh)
            mProgressDialog.show();

        RequestParams params = new RequestParams();
        // The user id comes from the application singleton, and the current tab's state code
        // narrows the result.
        params.put("uid", MyApplication.getInstance().getUid());//用户id(必带
        params.put("state", state);//订单状态，空为全部
        System.out.println("===========================" + "个人中心我的订单url ==== " + URL_MYORDER);
        System.out.println("===========================" + "params ==== " + params.toString());
        // The request is asynchronous. JsonHttpResponseHandler delivers its callbacks on the
        // thread that created it, here the UI thread, so the views can be updated directly.
        mAsyncHttpClient.post(context, URL_MYORDER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                //取消对话框
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                //刷新完成

                if (isRefresh) {
                    // Clearing the flag before completing keeps a later non-pull load from calling
                    // onRefreshComplete again.
                    isRefresh = false;
                    mListView.onRefreshComplete();
                }
                System.out.println("===========================" + "个人中心我的订单 response ==== " + response.toString());

                if (!TextUtils.isEmpty(response.toString())) {
                    // Gson maps the JSON object onto MyOrderJson. A result of "1" means success,
                    // and any other value shows the server's message instead.
                    mMyOrderJson = new Gson().fromJson(response.toString(), MyOrderJson.class);
                    if (mMyOrderJson.getResult().equals("1")) {
                        // A null or empty list hides the list and shows the no-orders text, so
                        // switching to an empty tab clears the previous tab's rows from view.
                        if (mMyOrderJson.getList() == null || mMyOrderJson.getList().size() == 0 || "".equals(mMyOrderJson.getList())) {
                            mListView.setVisibility(View.GONE);
                            tv_noodler.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            tv_noodler.setVisibility(View.GONE);
                            //赋值adapter
                            list_order = mMyOrderJson.getList();
                            mOrderAdapter = new MyOrderAdapter(context, list_order);
                            mListView.setAdapter(mOrderAdapter);
                        }
                    } else {
                        // The list keeps whatever it showed before and only the server message
                        // appears.
                        Toasts.show(mMyOrderJson.getMessage());
                    }
                } else {
                    showErrorDialog(mContext);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // This overload runs when the error body parsed as a JSON object, and the user
                // sees the generic error dialog.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                //取消对话框
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                //刷新完成
                if (isRefresh) {
                    isRefresh = false;
                    mListView.onRefreshComplete();
                }
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("===========================" + "throwable ,responseString =  " + responseString);
                //取消对话框
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                //刷新完成
                if (isRefresh) {
                    isRefresh = false;
                    mListView.onRefreshComplete();
                }
                showTimeoutDialog(context);
            }
        });
    }

    /**
     * Loads another page with the same uid and state as initDatas. On success it appends to
     * list_order and refreshes mOrderAdapter, so both must already exist from an earlier non-empty
     * initDatas load.
     */
    private void initMoreDatas() {

        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUid());//用户id(必带
        params.put("state", state);//订单状态，空为全部

        mAsyncHttpClient.post(mContext, URL_MYORDER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                //取消对话框
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                //用于刷新判断
                if (isRefresh) {
                    // Resets the gesture flag and retracts the pull indicator whether or not the
                    // page held rows.
                    isRefresh = false;
                    //刷新完成
                    mListView.onRefreshComplete();
                }
                System.out.println("===========================" + "url = " + URL_MYORDER);
                System.out.println("===========================" + "params = " + params.toString());
                System.out.println("===========================" + "我的订单 更多response = " + response.toString());

                if (!TextUtils.isEmpty(response.toString())) {
                    mMyOrderJson = new Gson().fromJson(response.toString(), MyOrderJson.class);
                    if (mMyOrderJson.getResult().equals("1")) {
                        // An empty page leaves the current rows in place and only shows a "no more
                        // data" toast. In that case p is not advanced.
                        if (mMyOrderJson.getList() == null || mMyOrderJson.getList().size() == 0 || "".equals(mMyOrderJson.getList())) {
                            Toasts.show("暂无更多数据");
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            tv_noodler.setVisibility(View.GONE);
                            // New rows are added after the existing ones, and p advances only
                            // after rows were actually appended.
                            list_order.addAll(mMyOrderJson.getList());
                            p = p + 1;
                            System.out.println("===========================" + "mFinancingQuotaJson.getList().size() = " + mMyOrderJson.getList().size());
                            // The adapter holds the same list instance, so notifying it is enough
                            // to show the appended rows.
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toasts.show(mMyOrderJson.getMessage());
                    }
                } else {
                    showErrorDialog(mContext);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                //取消对话框
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                //用于刷新判断
                if (isRefresh) {
                    isRefresh = false;
                    //刷新完成
                    mListView.onRefreshComplete();
                }
                // A failed page leaves the list and p unchanged.
                showErrorDialog(mContext);
            }
        });
    }

    private void init(PullToRefreshListView mListView) {
        // getLoadingLayoutProxy(true, false) affects only the top loading layout, and (false,
        // true) below affects only the bottom one.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新..."); // 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入..."); // 刷新时
        endLabels.setReleaseLabel("放开刷新..."); // 上拉达到一定距离时，显示的提示
    }

    /**
     * 初始化全部按钮状态
     */
    private void initHead() {
        // Resets all five tabs to black text with their underline views hidden. onClick then
        // highlights only the chosen tab, so the previous selection never stays coloured.
        tv_all.setTextColor(this.getResources().getColor(R.color.black));
        tv_nopay.setTextColor(this.getResources().getColor(R.color.black));
        tv_nosend.setTextColor(this.getResources().getColor(R.color.black));
        tv_noreceive.setTextColor(this.getResources().getColor(R.color.black));
        tv_finish.setTextColor(this.getResources().getColor(R.color.black));

        view_all.setVisibility(View.GONE);
        view_nopay.setVisibility(View.GONE);
        view_nosend.setVisibility(View.GONE);
        view_noreceive.setVisibility(View.GONE);
        view_finish.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen comes to the foreground, including the
        // first start right after onCreate. Returning from the detail screen therefore shows fresh
        // data.
        initDatas();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. The switch then handles only the five tab ids and
        // ignores any other view.
        super.onClick(v);
        switch (v.getId()) {
            //全部
            case R.id.my_order_ll_all:
                // Re-tapping the selected tab does nothing, because its flag is already true and
                // no request is made.
                if (!is_all) {
                    initHead();
                    is_all = true;
                    is_nopay = false;
                    is_nosend = false;
                    is_noreceive = false;
                    is_finish = false;
                    tv_all.setTextColor(this.getResources().getColor(R.color.color_loan_text));
                    view_all.setVisibility(View.VISIBLE);
                    // An empty state asks the server for orders of every state.
                    state = "";
                    initDatas();
                }
                break;
            //未付款
            case R.id.my_order_ll_nopay:
                if (!is_nopay) {
                    initHead();
                    is_all = false;
                    is_nopay = true;
                    is_nosend = false;
                    is_noreceive = false;
                    is_finish = false;
                    tv_nopay.setTextColor(this.getResources().getColor(R.color.color_loan_text));
                    view_nopay.setVisibility(View.VISIBLE);
                    // Each tab stores its own code in state before reloading: "0" here, and "1",
                    // "2" and "3" for the next three tabs. initDatas sends that code as the state
                    // parameter.
                    state = "0";
                    initDatas();
                }
                break;
            //待发货
            case R.id.my_order_ll_onsend:
                if (!is_nosend) {
                    initHead();
                    is_all = false;
                    is_nopay = false;
                    is_nosend = true;
                    is_noreceive = false;
                    is_finish = false;
                    tv_nosend.setTextColor(this.getResources().getColor(R.color.color_loan_text));
                    view_nosend.setVisibility(View.VISIBLE);
                    state = "1";
                    initDatas();
                }
                break;
            //待收货
            case R.id.my_order_ll_noreceive:
                if (!is_noreceive) {
                    initHead();
                    is_all = false;
                    is_nopay = false;
                    is_nosend = false;
                    is_noreceive = true;
                    is_finish = false;
                    tv_noreceive.setTextColor(this.getResources().getColor(R.color.color_loan_text));
                    view_noreceive.setVisibility(View.VISIBLE);
                    state = "2";
                    initDatas();
                }
                break;
            //已完成
            case R.id.my_order_ll_finish:
                if (!is_finish) {
                    initHead();
                    is_all = false;
                    is_nopay = false;
                    is_nosend = false;
                    is_noreceive = false;
                    is_finish = true;
                    tv_finish.setTextColor(this.getResources().getColor(R.color.color_loan_text));
                    view_finish.setVisibility(View.VISIBLE);
                    state = "3";
                    initDatas();
                }
                break;
        }
    }

    @Override
    public int dip2px(int dip) {
        // Converts dp to pixels with the display density and truncates by the int cast. For
        // example, 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
