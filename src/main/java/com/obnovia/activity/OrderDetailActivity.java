/*
 * Shows one order's details and lets the user cancel, pay for, track or confirm receipt of it.
 * onCreate reads the order code and, only when opened from MyOrderActivity, a numeric state from
 * the intent. initView then binds the views and calls initSelState, and initDatas posts the code
 * and fills the header, goods list and totals from the parsed OrderDetailJson. For any other entry
 * the state stays -1, so the status and buttons remain hidden until the response supplies the
 * status text. Cancel and confirm-receipt clicks open a dialog whose confirm button calls qxOlder
 * or confirm, and pay and ll_wl clicks start other screens with the same code.
 */
package com.obnovia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obnovia.R;
import com.obnovia.adapter.OrderDetailAdapter;
import com.obnovia.app.AppManager;
import com.obnovia.app.BaseActivity;
import com.obnovia.bean.OrderDetailBean;
import com.obnovia.bean.OrderDetailJson;
import com.obnovia.bean.ResultBean;
import com.obnovia.view.MyListView;
import com.obnovia.view.titlebar.BGATitlebar;
import com.obnovia.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {
	private Context context;
	private BGATitlebar mTitlebar;
	private TextView tv_code;
	private TextView tv_state;
	private TextView tv_consignee;
	private TextView tv_address;
	private TextView tv_sum;
	private TextView tv_buyermark;
	private TextView tv_goodsmoney;
	private TextView tv_totalpay;
	private MyListView myListView;// 商品列表
	private OrderDetailAdapter mOrderDetailAdapter;// 商品列表
	private List<OrderDetailBean> list_order;// 商品列表
	private OrderDetailJson mOrderDetailJson;// 订单详情
	private ResultBean mResultBean;// msg
	/**
	 * Order code sent as the "code" parameter of every request and passed on to the pay and ll_wl
	 * screens; the "" default is replaced by whatever getStringExtra returns, which is null when
	 * the extra is missing.
	 */
	private String code = "";
	private int num;
	private double totalPrice;
	/**
	 * Index 0 to 5 into the statuses listed on initSelState; -1 matches no case, so the status
	 * text and bottom buttons stay hidden.
	 */
	private int state;
	/**
	 * Entry marker; only "MyOrderActivity" makes the activity trust the state from the intent
	 * instead of deriving it from the response.
	 */
	private String tag ="";
	private LinearLayout ll_cancel;
	private LinearLayout ll_confirm;
	private LinearLayout ll_bottom;
	private LinearLayout ll_wl;
	private LinearLayout ll_topay;
	private LinearLayout ll_nosend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.activity_order_detail, null);
		setContentView(view);
		// The null-safe "MyOrderActivity".equals(tag) form means a missing tag simply takes the
		// else branch.
		tag = getIntent().getStringExtra("tag");
		if("MyOrderActivity".equals(tag)){
			code = getIntent().getStringExtra("order_code");
			// A caller that omits "state" gets -1, which leaves the status and buttons hidden.
			state = getIntent().getIntExtra("state", -1);
		}else{
			code = getIntent().getStringExtra("code");
			state = -1;//其他入口(如消息)没有带订单状态, 详情加载后按状态文字显示
		}
		
		// Must be set before initView and initDatas, because the dialogs, adapter and requests all
		// use this context.
		context = this;
		initStatusbar(context,R.color.color_titlebar_default);
		initView();
		initDatas();
	}

	private void initView() {
		// 初始化titlebar
		mTitlebar = (BGATitlebar) findViewById(R.id.mTitleBar);
		mTitlebar.setTitleText("订单详情");
		mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
			@Override
			public void onClickLeftCtv() {
				super.onClickLeftCtv();
				// Closing is handed to AppManager rather than calling finish() directly, as the
				// other exits on this screen also do.
				AppManager.getAppManager().finishActivity();

			}

		});
		//1头部订单详情
		tv_code = (TextView) findViewById(R.id.layout_order_detail_head_tv_ordercoe);//编号 和 状态
		tv_state = (TextView) findViewById(R.id.layout_order_detail_head_tv_state);//编号 和 状态
		tv_consignee = (TextView) findViewById(R.id.layout_order_detail_head_tv_consigner);//收件人"(手机号)"
		tv_address = (TextView) findViewById(R.id.layout_order_detail_head_tv_address);//收件人地址
		//2中部商品列表
		myListView  = (MyListView) findViewById(R.id.mMyListView);//商品列表
		tv_sum = (TextView) findViewById(R.id.layout_order_detail_body_tv_sum);//共*件商品
		tv_buyermark = (TextView) findViewById(R.id.layout_order_detail_body_tv_buyermark);//买家留言
		tv_goodsmoney = (TextView) findViewById(R.id.layout_order_detail_body_tv_goodsmoney);//商品金额
		tv_totalpay = (TextView) findViewById(R.id.layout_order_detail_body_tv_totalpay);//实付金额
		//3底部
		ll_bottom = (LinearLayout) findViewById(R.id.order_detail_ll_bottom);	
		ll_wl  = (LinearLayout) findViewById(R.id.order_detail_ll_ckwl);	
		ll_confirm = (LinearLayout) findViewById(R.id.order_detail_ll_qrsh);	
		ll_cancel = (LinearLayout) findViewById(R.id.order_detail_ll_qxdd);	
		ll_topay = (LinearLayout) findViewById(R.id.order_detail_ll_ljzf);	
		ll_nosend = (LinearLayout) findViewById(R.id.order_detail_ll_nosend);	

		// ll_bottom and ll_nosend get no listener; clicks on these four arrive at this activity's
		// onClick override.
		ll_wl.setOnClickListener(this);
		ll_confirm.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		ll_topay.setOnClickListener(this);

		// Runs before any data arrives: for the MyOrderActivity entry this already gives the final
		// layout, while the other entry passes -1 and stays hidden until the response.
		initSelState(state,tv_state,ll_bottom,ll_confirm,ll_wl,ll_cancel,ll_topay,ll_nosend);//根据订单状态初始化显示状态及底部按钮

	}


	private void initDatas() {
		// The dialog is created and shown only when none exists yet; the handlers below dismiss it
		// but keep the field, and confirm and qxOlder later reuse it.
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("加载中...");
			mProgressDialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("code", code);
		String url = "http://api.example:999/app.php/Center/ddxq";
		System.out.println("==========================我的订单 订单详情 url==========" + url);
		System.out.println("==========================我的订单 订单详情 params===========" + params.toString());

		// Asynchronous post; everything below runs in the callbacks, so the views keep their
		// initial state until the reply comes back.
		mAsyncHttpClient.post(context,url,params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				System.out.println("=========================我的订单 订单详情 response===========" + response.toString());
				if(!TextUtils.isEmpty(response.toString())){
					mOrderDetailJson = new Gson().fromJson(response.toString(),OrderDetailJson.class);
					// A result of "1" means the order was found; any other value only toasts the
					// server's message and leaves the fields empty.
					if("1".equals(mOrderDetailJson.getResult())){
						//填充控件
						//list
						if(mOrderDetailJson.getOrders()!=null&&mOrderDetailJson.getOrders().size()!=0&&!"".equals(mOrderDetailJson.getOrders())){
							list_order = mOrderDetailJson.getOrders();
							mOrderDetailAdapter = new OrderDetailAdapter(context,list_order);
							myListView.setAdapter(mOrderDetailAdapter);
						}
						
						//单个
						//头部信息
						tv_code.setText("订单编号:  "+code);
						if(!"MyOrderActivity".equals(tag)){
							// Maps the status text to its index, for example "待收货" gives 2, which
							// shows ll_wl and ll_confirm. Text not in the list gives -1, which
							// leaves every button hidden.
							state = Arrays.asList("待付款","待发货","待收货","已完成","已过期","已取消").indexOf(mOrderDetailJson.getZt());
							initSelState(state,tv_state,ll_bottom,ll_confirm,ll_wl,ll_cancel,ll_topay,ll_nosend);
							// Needed because initSelState first hides tv_state, and for -1 no case
							// shows it again; the raw status text is displayed either way.
							tv_state.setVisibility(View.VISIBLE);
							tv_state.setText(mOrderDetailJson.getZt());
						}
						tv_consignee.setText("收件人:  "+mOrderDetailJson.getList().getConsignee()+"("+ mOrderDetailJson.getList().getPhone()+")");
						tv_address.setText(mOrderDetailJson.getList().getAdds());
						//中间部分
						tv_sum.setText("共"+mOrderDetailJson.getNums()+"件商品");
						tv_buyermark.setText("买家留言:  "+mOrderDetailJson.getLy());//买家留言			
						// Goods amount and amount paid are both filled from getTotal_price.
						tv_goodsmoney.setText("￥"+mOrderDetailJson.getTotal_price());//商品金额	
						tv_totalpay.setText("￥"+mOrderDetailJson.getTotal_price());//实付金额
						
					}else{
						Toasts.show(mOrderDetailJson.getMessage());
					}
				}else{
					showErrorDialog(context);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, Throwable e, JSONObject statusResponse) {
				super.onFailure(statusCode, header, e, statusResponse);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				showErrorDialog(context);
			}


			@Override
			public void onFailure(int statusCode, Header[] header, String string, Throwable throwable) {
				super.onFailure(statusCode,header, string, throwable);
				System.out.println("==========================我的订单 订单详情 throwable,responseString===========" + string);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				showTimeoutDialog(context);
			}
		});

	}
	/**
	 * Builds a two-button dialog from the shared message layout. Its confirm button starts qxOlder
	 * before dismissing, and a touch outside does not close it.
	 */
	private void showCancelDialog(final String code,String title,String msg){
		View view = getLayoutInflater().inflate(R.layout.layout_message_dialog,null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.message_dialog_ll_cancel:
					dialog.dismiss();
					break;
				case R.id.message_dialog_ll_confirm:
					qxOlder(code);
					dialog.dismiss();
					break;

				default:
					break;
				}

			}
		};

		TextView tv_title = (TextView) view.findViewById(R.id.message_dialog_tv_title);
		TextView tv_message = (TextView) view.findViewById(R.id.message_dialog_tv_message);
		LinearLayout ll_cancel = (LinearLayout)view.findViewById(R.id.message_dialog_ll_cancel);
		LinearLayout ll_confirm = (LinearLayout)view.findViewById(R.id.message_dialog_ll_confirm);
		tv_title.setText(title);
		tv_message.setText(msg);

		ll_cancel.setOnClickListener(listener);
		ll_confirm.setOnClickListener(listener);
	}
	/**
	 * Same dialog pattern as showCancelDialog, but its confirm button calls confirm with the order
	 * code.
	 */
	private void showConfirmDialog(final String code,String title,String msg){
		View view = getLayoutInflater().inflate(R.layout.layout_message_dialog,null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.message_dialog_ll_cancel:
					dialog.dismiss();
					break;
				case R.id.message_dialog_ll_confirm:
					confirm(code);
					dialog.dismiss();
					break;

				default:
					break;
				}

			}
		};

		TextView tv_title = (TextView) view.findViewById(R.id.message_dialog_tv_title);
		TextView tv_message = (TextView) view.findViewById(R.id.message_dialog_tv_message);
		LinearLayout ll_cancel = (LinearLayout)view.findViewById(R.id.message_dialog_ll_cancel);
		LinearLayout ll_confirm = (LinearLayout)view.findViewById(R.id.message_dialog_ll_confirm);
		tv_title.setText(title);
		tv_message.setText(msg);

		ll_cancel.setOnClickListener(listener);
		ll_confirm.setOnClickListener(listener);
	}
	/**
	 * 确认收货
	 * @param code
	 */
	private void confirm(String code){
		// Unlike initDatas, the dialog is shown on every call, reusing the one left from earlier
		// requests.
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("加载中...");
		}
		mProgressDialog.show();
		RequestParams params = new RequestParams();
		params.put("code", code);
		String url ="http://api.example:999/app.php/Buy/qrsh_order";
		System.out.println("==========================我的订单 订单详情 确认收货url==========" + url);
		System.out.println("==========================我的订单 订单详情 确认收货params===========" + params.toString());


		mAsyncHttpClient.post(context,url,params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				System.out.println("=========================我的订单 订单详情 确认收货response===========" + response.toString());
				if(!TextUtils.isEmpty(response.toString())){
					// The reply is parsed as OrderDetailJson and replaces mOrderDetailJson; only
					// its result and message are read here.
					mOrderDetailJson = new Gson().fromJson(response.toString(),OrderDetailJson.class);
					// On result "1" the screen closes; the server message is toasted whether or
					// not it succeeded.
					if("1".equals(mOrderDetailJson.getResult())){
						AppManager.getAppManager().finishActivity();
					}
					Toasts.show(mOrderDetailJson.getMessage());
				}else{
					showErrorDialog(context);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, Throwable e, JSONObject statusResponse) {
				super.onFailure(statusCode, header, e, statusResponse);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				showErrorDialog(context);
			}


			@Override
			public void onFailure(int statusCode, Header[] header, String string, Throwable throwable) {
				super.onFailure(statusCode,header, string, throwable);
				System.out.println("==========================我的订单 订单详情 确认收货throwable,responseString===========" + string);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				showTimeoutDialog(context);
			}
		});
	}
	/**
	 * Posts the code to the cancel endpoint and reads the reply as a ResultBean; result "1" closes
	 * the screen, and the message is toasted on both branches.
	 */
	private void qxOlder(String code){// 取消订单  返回
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("加载中...");
		}
		// Reuses or creates the shared progress dialog and always shows it while the cancel
		// request runs.
		mProgressDialog.show();
		RequestParams params = new RequestParams();
		params.put("code", code);
		System.out.println("===========================我的订单 订单详情 取消订单url = "+ "http://api.example:999/app.php/Buy/qx_order");
		System.out.println("===========================我的订单 订单详情 取消订单params = "+ params.toString());
		mAsyncHttpClient.post(context,"http://api.example:999/app.php/Buy/qx_order", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				System.out.println("===========================我的订单 订单详情 取消订单 response = "+response.toString());
				if(!TextUtils.isEmpty(response.toString())){
					mResultBean = new Gson().fromJson(response.toString(),ResultBean.class);
					if(mResultBean.getResult().equals("1")){
						AppManager.getAppManager().finishActivity();
						Toasts.show(mResultBean.getMessage());
					}else{
						Toasts.show(mResultBean.getMessage());
					}
				}else{
					showErrorDialog(context);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				showErrorDialog(context);
			}


			@Override
			public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
				super.onFailure(statusCode, header, responseString, throwable);
				System.out.println("===========================throwable ,responseString =  " + responseString);
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				showTimeoutDialog(context);
			}
		});
	}
/**
 * 根据订单状态显示状态文字及底部按钮
 * 0 待付款: 取消订单,立即支付
 * 1 待发货
 * 2 待收货: 物流信息,确认收货
 * 3 已完成: 物流信息
 * 4 已过期
 * 5 已取消
 * @param state
 */
	private void initSelState(int state,TextView tv_state,LinearLayout ll_bottom,LinearLayout ll_confirm, LinearLayout ll_wl , LinearLayout ll_cancel,LinearLayout ll_topay,LinearLayout ll_nosend) {
		// initState first hides every element, so each case only turns on what it needs. Without
		// it, buttons set in initView would survive when the response maps to a different state.
		initState(state,tv_state,ll_bottom,ll_confirm,ll_wl,ll_cancel,ll_topay,ll_nosend);
		switch (state) {
		case 0:
			ll_bottom.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("待付款");
			ll_cancel.setVisibility(View.VISIBLE);
			ll_topay.setVisibility(View.VISIBLE);
			break;
		case 1:
			ll_bottom.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("待发货");
			// INVISIBLE rather than GONE keeps the space of the cancel button in the bottom bar
			// while hiding it, leaving ll_nosend visible next to it.
			ll_cancel.setVisibility(View.INVISIBLE);
			ll_nosend.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_bottom.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("待收货");
			ll_wl.setVisibility(View.VISIBLE);
			ll_confirm.setVisibility(View.VISIBLE);
			break;
		case 3:
			ll_bottom.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("已完成");
			ll_cancel.setVisibility(View.INVISIBLE);
			ll_wl.setVisibility(View.VISIBLE);
			break;
		case 4://已过期
			// Expired and cancelled orders hide the whole bottom bar and show only the status
			// text.
			ll_bottom.setVisibility(View.GONE);
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("已过期");
			break;
		case 5://已取消
			ll_bottom.setVisibility(View.GONE);
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("已取消");
			break;
		// Any other value, including -1, keeps the all-hidden result of initState.
		default:
			break;
		}
		
		
	}

	/**
	 * Ignores its state argument and sets the status text and all six layouts to GONE.
	 */
	private void initState(int state,TextView tv_state,LinearLayout ll_bottom,LinearLayout ll_confirm, LinearLayout ll_wl , LinearLayout ll_cancel,LinearLayout ll_topay,LinearLayout ll_nosend) {
		tv_state.setVisibility(View.GONE);
		ll_bottom.setVisibility(View.GONE);
		ll_confirm.setVisibility(View.GONE);
		ll_wl.setVisibility(View.GONE);
		ll_cancel.setVisibility(View.GONE);
		ll_topay.setVisibility(View.GONE);
		ll_nosend.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.order_detail_ll_qxdd:
			showCancelDialog(code,"温馨提示","确定要取消吗?");
			break;
		case R.id.order_detail_ll_ljzf:
			/**
			 * 支付
			 * 将订单详情数据传给支付页
			 */
			Intent intent = new Intent();
			intent.putExtra("tag", "OrderDetailActivity");
			intent.putExtra("code", code);
			// putExtra only accepts this object if OrderDetailJson is Serializable or Parcelable.
			// The field is null until the initDatas response has been parsed.
			intent.putExtra("OrderDetailJson", mOrderDetailJson);
			AppManager.getAppManager().startNextActivity(context,OrderPayActivity.class,intent);
			break;
		case R.id.order_detail_ll_ckwl:
			/**
			 * 物流信息
			 */
			Intent intentWl = new Intent();
			// The ll_wl screen receives only the order code.
			intentWl.putExtra("code", code);
			AppManager.getAppManager().startNextActivity(context,OrderWlInfoActivity.class,intentWl);
			break;
		case R.id.order_detail_ll_qrsh:
			showConfirmDialog(code,"温馨提示","确定要确认收货吗?");
			break;

		default:
			break;
		}

	}
	
	
	
	
	@Override
	protected void onResume() {
		// Nothing beyond the base behaviour: the details are loaded once in onCreate and are not
		// refreshed when the screen returns.
		super.onResume();
	}



	/**
	 * dip转为PX
	 */
	private int dp2px(int dp) {
		// Converts through the display density, for example 10 dp at density 2.0 gives 20 px; the
		// int cast drops any fraction.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

}
