/*
 * Runs the order confirmation screen: it reads a launch parameter whose format depends on the
 * "tag" extra, fetches an order summary with a GET request, and fills the consignee, goods list
 * and price views from the parsed ConfirmOlderJson. Calls run in a fixed order: onCreate parses
 * the parameter, then initView binds views and listeners, then initDatas loads the summary. The
 * user can pick another address through MyAddressActivity, whose result replaces add_id. On
 * submit, topay posts the loaded cart ids, total, add_id and message text, then opens
 * OrderPayActivity with the new order code.
 */
package com.obnovia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obnovia.R;
import com.obnovia.adapter.ConfirmOlderAdapter;
import com.obnovia.app.AppManager;
import com.obnovia.app.BaseActivity;
import com.obnovia.app.MyApplication;
import com.obnovia.bean.ConfirmOlderJson;
import com.obnovia.bean.ConfirmOrderJson;
import com.obnovia.bean.MyAddressBean;
import com.obnovia.view.MyListView;
import com.obnovia.view.titlebar.BGATitlebar;
import com.obnovia.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONObject;

/**
 * 订单确认页面
 */

public class ConfirmOlderActivity extends BaseActivity {
    //收货人信息布局
    private LinearLayout ll_consigneeInfo;
    //没有收货地址提示TextView
    private TextView tv_noaddress;
    //收货人
    private TextView tv_consignee;
    //收货地址
    private TextView tv_consignee_address;
    //更多地址图标
    private ImageView iv_moreInfo;
    //立即支付
    private LinearLayout ll_submit;
    //商品列表
    private MyListView lv_goods;
    //商品适配器
    private ConfirmOlderAdapter mAdapter;
    //订单确认页数据解析类对象
    private ConfirmOlderJson mConfirmOlderJson;
    /**
     * Shows the item count, taken from the server's num field rather than from the size of the
     * goods list.
     */
    private TextView tv_goodsInfo;
    //商品总价
    private TextView tv_sum;
    //商品原价
    private TextView tv_proprice;
    /**
     * Holds the total from the last loaded summary; set only when zprice is non-empty, otherwise
     * it keeps its previous value, which is null on the first load.
     */
    private String sumprice;
    private String proprice;
    private BGATitlebar mTitleBar;
    private PullToRefreshScrollView mScrollview;
    //选择收货地址
    private LinearLayout ll_address;
    //确认支付数据解析类对象
    private ConfirmOrderJson mConfirmOrderJson;
    MaterialDialog mMaterialDialog;
    //总计
    private TextView tv_totalprice;
    /**
     * Address id sent by topay: set to the default address during loading, then overwritten by any
     * address picked in MyAddressActivity; stays null if neither happens.
     */
    private String add_id = null;
    private String add_result = null;

    //留言
    private EditText edit_ly;
    /**
     * Message text sent as ly_txt; re-read from edit_ly on every submit click, so topay always
     * sends the current trimmed text.
     */
    private String str_ly = "";

    //传递传来的confirm order param参数值
    private String param;
    //购物车上个页面传过来的参数
    private String cart_id;
    //传递标识符
    private String tag;

    //商品属性
    private String pro_attr;
    //商品id
    private String pro_id;
    //购买数量
    private String num;
    /**
     * Request code that onActivityResult matches to recognise the address picker's reply.
     */
    private final int REQUEST_ADDRESS = 1;
    //确认订单数据请求地址
    String urlInit = null;
    /**
     * Holds this activity; topay and its callbacks use it, while initDatas uses mContext.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_confirm_older, null);
        setContentView(contentView);
        initBackListener(getWindow().getDecorView().findViewById(android.R.id.content));
        // The tag selects how param is parsed; for any other tag param stays null and no parsing
        // happens.
        context = this;
        //获取上个页面传来的标识符
        tag = getIntent().getStringExtra("tag");
        //如果标识符为“ShoppingCardActivity”，说明是从购物车界面跳转过来
        if ("ShoppingCardActivity".equals(tag)) {
            //从购物车跳转过来时获取上个页面购物车页面传过来的参数
            param = getIntent().getStringExtra("param");
            // Drops the first eight characters of param and keeps the rest as cart_id; a param
            // shorter than eight characters throws here.
            cart_id = param.subSequence(8, param.length()) + "";
            System.out.println("===========================确认订单 cart_id========" + cart_id);
        } else if ("ProductDetailsWebViewActivity".equals(tag)) {
            param = getIntent().getStringExtra("param");
            System.out.println("===========================确认订单 param========" + param);
            // Assumes a param that starts with "pro_id/", with "num" preceded by a slash. Example:
            // "pro_id/12/num/3/pro_attr/5" gives numIndex 10, pro_id = chars 7..8 = "12", num =
            // "3/pro_attr/5" split on "/" = "3", and pro_attr starts at 16 + 9 = 25, giving "5".
            int pro_idIndex = param.indexOf("pro_id");
            System.out.println("===========================确认订单 pro_idIndex========" + pro_idIndex);
            int numIndex = param.indexOf("num");
            System.out.println("===========================确认订单 numIndex========" + numIndex);
            // The check is > 0, so "pro_attr" found at position 0 is skipped; a missing "num"
            // makes numIndex -1 and the pro_id subSequence below throws.
            if (param.indexOf("pro_attr")>0) {
                //商品属性
                int pro_attrIndex = param.indexOf("pro_attr");
                System.out.println("===========================订单页面 pro_attrIndex= " + pro_attrIndex);
                pro_attr = param.subSequence(pro_attrIndex+"pro_attr/".length(), param.length()) + "";

            }
            //商品id
            pro_id = param.subSequence("pro_id/".length(), numIndex-1) + "";
            //购买数量
            num = param.substring(numIndex+"num/".length()).split("/")[0];
            System.out.println("===========================订单页面 pro_idIndex = " + pro_idIndex + ",numIndex = " + numIndex);
            System.out.println("===========================订单页面 pro_id = " + pro_id + ",num = " + num + ",pro_attr = " + pro_attr);

        }

        System.out.println("===========================订单页面 param = " + param + ",cart_id = " + cart_id);
        // initView must run before initDatas, because the response callbacks write into the views
        // bound there.
        initView();
        initDatas();
    }

    //加载视图
    private void initView() {
        mTitleBar = (BGATitlebar) findViewById(R.id.mTitleBar);
        mTitleBar.setTitleText("确认订单");
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onClickRightCtv() {
                super.onClickRightCtv();

            }
        });
        mScrollview = (PullToRefreshScrollView) findViewById(R.id.mScrollview);
        // Only pulling from the top is enabled.
        mScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ll_consigneeInfo = (LinearLayout) findViewById(R.id.confirm_older_ll_consigneeInfo);
        tv_noaddress = (TextView) findViewById(R.id.confirm_older_tv_noaddress);
        tv_consignee = (TextView) findViewById(R.id.layout_order_detail_head_tv_consigner);
        tv_consignee_address = (TextView) findViewById(R.id.layout_order_detail_head_tv_address);
        iv_moreInfo = (ImageView) findViewById(R.id.confirm_older_iv_moreaddress);
        // The activity itself is the listener for these three views; onClick has no case for
        // iv_moreInfo, so its clicks only reach the base class handler.
        iv_moreInfo.setOnClickListener(this);
        ll_submit = (LinearLayout) findViewById(R.id.layout_confirm_older_ll_submit);
        lv_goods = (MyListView) findViewById(R.id.confirm_older_lv_goods);
        ll_address = (LinearLayout) findViewById(R.id.confirm_older_ll_address);
        //留言
        edit_ly = (EditText) findViewById(R.id.confirm_older_edit_mark);
        ll_address.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        tv_goodsInfo = (TextView) findViewById(R.id.confirm_older_tv_goodsInfo);
        tv_sum = (TextView) findViewById(R.id.confirm_older_tv_sum);
        tv_proprice = (TextView) findViewById(R.id.confirm_older_tv_proprice);

        tv_totalprice = (TextView) findViewById(R.id.layout_confirm_older_tv_totalprice);


    }

    //获取网络数据初始化数据
    private void initDatas() {
        // The dialog is created and shown only if the field is still null; if one already exists
        // it is not shown for this load.
        if (mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        if ("ShoppingCardActivity".equals(tag) || "ProductDetailsWebViewActivity".equals(tag)) {
            // param is appended verbatim after the uid, so its slash-separated parts become path
            // segments of the request; for any other tag urlInit stays null and the GET receives
            // null.
            urlInit = "http://shop.example:999/app.php/Buy/qrdd/uid/" + MyApplication.getInstance().getUid() + "/" + param;
        }
        System.out.println("===========================确认订单 url = " + urlInit);
        mAsyncHttpClient.get(mContext, urlInit, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset before Gson parses it.
                String response = new String(bytes);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                System.out.println("===========================确认订单 response = " + response);
                if (!TextUtils.isEmpty(response.toString())) {
                    mConfirmOlderJson = new Gson().fromJson(response.toString(), ConfirmOlderJson.class);
                    // A result of "1" means success; any other value shows the server message and
                    // leaves the views unfilled, although mConfirmOlderJson is still set.
                    if (mConfirmOlderJson.getResult().equals("1")) {

                        //收货人信息
                        if (mConfirmOlderJson.getAll_address()!=null && mConfirmOlderJson.getAll_address().size()!=0 && !"".equals(mConfirmOlderJson.getAll_address())) {
                            tv_noaddress.setVisibility(View.GONE);
                            ll_consigneeInfo.setVisibility(View.VISIBLE);
                            // Scans every address; each one whose thedefault is "1" overwrites
                            // add_id and the text, so the last flagged entry wins. If none is
                            // flagged, the consignee block is shown with its layout text and
                            // add_id keeps its previous value.
                            for (int i=0;i<mConfirmOlderJson.getAll_address().size();i++) {
                                if ("1".equals(mConfirmOlderJson.getAll_address().get(i).getThedefault())) {
                                    add_id = mConfirmOlderJson.getAll_address().get(i).getAdd_id();
                                    tv_consignee.setText("收件人:" + mConfirmOlderJson.getAll_address().get(i).getContacts()+"("+mConfirmOlderJson.getAll_address().get(i).getPhone()+")");
                                    tv_consignee_address.setText(mConfirmOlderJson.getAll_address().get(i).getProvince()
                                            +mConfirmOlderJson.getAll_address().get(i).getCity()+
                                            mConfirmOlderJson.getAll_address().get(i).getArea()+
                                            mConfirmOlderJson.getAll_address().get(i).getDetailed_address());
                                }
                            }

                        } else {
                            tv_noaddress.setVisibility(View.VISIBLE);
                            ll_consigneeInfo.setVisibility(View.GONE);
                        }

                        //商品列表
                        if (mConfirmOlderJson.getList()!=null && mConfirmOlderJson.getList().size()!=0 && !"".equals(mConfirmOlderJson.getList())) {
                            lv_goods.setVisibility(View.VISIBLE);
                            // The adapter receives the server's goods list; the list view is
                            // hidden when the list is null or empty.
                            mAdapter = new ConfirmOlderAdapter(ConfirmOlderActivity.this,
                                    mConfirmOlderJson.getList());
                            lv_goods.setAdapter(mAdapter);
                        } else {
                            lv_goods.setVisibility(View.GONE);
                        }
                        tv_goodsInfo.setText("共"+mConfirmOlderJson.getNum()+"件商品");
                        if (!TextUtils.isEmpty(mConfirmOlderJson.getZprice())) {
                            // The total and the original price both show zprice.
                            sumprice = mConfirmOlderJson.getZprice();
                            proprice = mConfirmOlderJson.getZprice();
                            tv_sum.setText("￥" + sumprice);
                            tv_proprice.setText("￥" + proprice);
                        }
                        // Runs even when zprice was empty, so it shows whatever sumprice already
                        // held.
                        tv_totalprice.setText("￥" + sumprice);


                    } else {
                        Toasts.show(mConfirmOlderJson.getMessage());
                    }
                } else {
                    showErrorDialog(mContext);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure shows both a toast and the error dialog.
                Toasts.show(R.string.service_wrong);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showErrorDialog(mContext);
            }
        });
    }

    /**
     * Builds the order submission from the summary loaded by initDatas plus add_id and str_ly, and
     * on success moves on to payment.
     */
    private void topay() {
        //订单数据未加载成功时不能提交
        if (mConfirmOlderJson == null) {
            // Blocks submission until initDatas has parsed a response.
            showErrorDialog(mContext);
            return;
        }
        if (mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
        }
        // Unlike initDatas, this shows the dialog on every submit, reusing an existing one.
        mProgressDialog.show();
        RequestParams params = new RequestParams();
        params.put("uid",MyApplication.getInstance().getUid());
        // Uses the cart ids and total returned by the summary request, not the values parsed in
        // onCreate.
        params.put("cart_ids",mConfirmOlderJson.getCart_ids());
        params.put("zprice",mConfirmOlderJson.getZprice());
        params.put("add_id",add_id);
        params.put("ly_txt",str_ly);
        String url = "http://shop.example:999/app.php/Buy/ddzf";
        System.out.println("===========================确认订单 url = "+urlInit);
        mAsyncHttpClient.post(context,url,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mProgressDialog!=null) {
                    mProgressDialog.dismiss();
                }
                System.out.println("==============================确认订单 立即结算 response========="+response.toString());

                if (!TextUtils.isEmpty(response.toString())) {
                    mConfirmOrderJson = new Gson().fromJson(response.toString(),ConfirmOrderJson.class);
                    if ("1".equals(mConfirmOrderJson.getResult())) {
                        // Sets the application-wide is_jiesuan flag to "1" before leaving for
                        // payment.
                        MyApplication.getInstance().setIs_jiesuan("1");
                        Intent intent = new Intent();
                        intent.putExtra("tag","ConfirmOlderActivity");
                        intent.putExtra("order_code",mConfirmOrderJson.getOrder_code());
                        // Passes the whole summary object through the intent, so ConfirmOlderJson
                        // must be Serializable or Parcelable.
                        intent.putExtra("ConfirmOlderJson",mConfirmOlderJson);
                        AppManager.getAppManager().startNextActivity(context, OrderPayActivity.class,intent);
                    } else {
                        Toasts.show(mConfirmOrderJson.getMessage());
                    }
                } else {
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mProgressDialog!=null) {
                    mProgressDialog.dismiss();
                }
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("==================================确认订单 立即结算 throwable,responseString==========="+responseString);
                if (mProgressDialog!=null) {
                    mProgressDialog.dismiss();
                }
                showTimeoutDialog(context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.confirm_older_ll_address:
                // Tags the request so MyAddressActivity can tell the result is expected; the reply
                // arrives in onActivityResult under REQUEST_ADDRESS.
                Intent intentAddress = new Intent(mContext,MyAddressActivity.class);
                intentAddress.putExtra("tag","ConfirmOlderActivity");
                startActivityForResult(intentAddress, REQUEST_ADDRESS);

                break;
            case R.id.layout_confirm_older_ll_submit:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before reading the message so the submit happens with the
                // input closed.
                imm.hideSoftInputFromWindow(edit_ly.getWindowToken(), 0);
                str_ly = edit_ly.getText().toString().trim();
                topay();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADDRESS:
                if (resultCode == RESULT_OK) {

                    // Expects the reply's extras to carry "result" as JSON for a MyAddressBean; a
                    // RESULT_OK reply with no extras would throw here.
                    add_result = data.getExtras().getString("result");//得到string的信息
                    System.out.println("===========================REQUEST_ADDRESS result : add_result  = " + add_result);
                    if (add_result!=null) {
                        MyAddressBean mMyAddressBean = new Gson().fromJson(add_result, MyAddressBean.class);
                        // Replacing add_id here makes the next topay call send the picked address
                        // instead of the default one.
                        add_id = mMyAddressBean.getAdd_id();
                        tv_consignee.setText("收件人:" + mMyAddressBean.getContacts()+"("+mMyAddressBean.getPhone()+")");
                        tv_consignee_address.setText(mMyAddressBean.getProvince()
                                +mMyAddressBean.getCity()+
                                mMyAddressBean.getArea()+
                                mMyAddressBean.getDetailed_address());
                    }



                }
                break;
            default:
                break;
        }
        // Passes every result on to the base class after this handling, including unmatched
        // request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
