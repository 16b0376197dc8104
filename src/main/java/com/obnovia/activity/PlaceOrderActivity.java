/*
 * Hosts an order screen with a search header and a four-page pager whose pages are switched from a
 * bottom bar. onCreate adds a status-bar tint, reads the starting page from the "vp" extra, builds
 * the views, attaches the page-change listener and then selects that page. onNewIntent repeats the
 * page selection when an existing instance gets a new intent. Each page change first resets all
 * four tabs to their default look and then highlights the selected one. Two bottom items open
 * other activities instead of changing page, and the search button opens a web page built from the
 * user id and the typed text.
 */
package com.obnovia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obnovia.MainActivity;
import com.obnovia.R;
import com.obnovia.activity.webview.ProductDetailsWebViewActivity;
import com.obnovia.app.AppManager;
import com.obnovia.app.MyApplication;
import com.obnovia.bean.ResultBean;
import com.obnovia.fragment.Fragment1;
import com.obnovia.fragment.Fragment2;
import com.obnovia.fragment.Fragment3;
import com.obnovia.fragment.Fragment4;
import com.obnovia.view.DisableScrollViewpager;
import com.obnovia.widget.Toasts;

import java.lang.reflect.Field;

/**
 * 下单页面，底部导航切换各个 fragment
 *
 */
public class PlaceOrderActivity extends FragmentActivity implements View.OnClickListener {

	private Context context ;
	private BridgeWebView mWebView;
	private String url = "http://shop.example:999/app.php/Buy/wyxd";
	private ImageView img_search,img_back;		//搜索按钮
	private String str_search = "";
	private PullToRefreshScrollView mScrollView;
	private EditText edit_search;  //搜索框
	private ResultBean mResultBean;
	private ViewGroup view;
	/**
	 * Public and static so other classes can read it without an instance; onResume sets it to true
	 * and onPause sets it to false.
	 */
	public static boolean isForeground = false;

	private DisableScrollViewpager vp_order;
	private ImageView img_center,img_divider,img_list,img_shopcard;
	private LinearLayout ll_center,ll_divider,ll_list,ll_shopcard;
	private TextView tv_center,tv_divider,tv_list,tv_shopcard;
	/**
	 * Page index to show, taken from the "vp" extra and defaulting to 0 when the extra is missing.
	 */
	private int vp = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.activity_place_order, null);
		setContentView(view);
		context = this;
		// Runs before initView; it adds the tint view to the window's decor view, not to the
		// inflated layout.
		initStatusbar(context, R.color.color_titlebar_default);
		vp = getIntent().getIntExtra("vp", 0);
		initView();
	}

	private void initView() {
		img_back = (ImageView) findViewById(R.id.search_head_img_back);
		edit_search = (EditText) findViewById(R.id.activity_search_head_et_input);
		img_search = (ImageView) findViewById(R.id.activity_search_head_iv_search);
		img_back.setOnClickListener(this);
		img_search.setOnClickListener(this);

		//当前页面底部导航fragment
		vp_order = (DisableScrollViewpager) findViewById(R.id.vp_place_order);
		ll_center = (LinearLayout) findViewById(R.id.place_order_bottom_ll_center);
		ll_divider = (LinearLayout) findViewById(R.id.place_order_bottom_ll_divider);
		ll_list = (LinearLayout) findViewById(R.id.place_order_bottom_ll_list);
		ll_shopcard = (LinearLayout) findViewById(R.id.place_order_bottom_ll_shopcard);
		vp_order.setAdapter(new ContentFragment(getSupportFragmentManager(), this));
		vp_order.setNoScroll(true);
		// Keeps one page on each side of the current page alive, so moving between neighbouring
		// pages does not rebuild them.
		vp_order.setOffscreenPageLimit(1);

		ll_center.setOnClickListener(this);
		ll_divider.setOnClickListener(this);
		ll_list.setOnClickListener(this);
		ll_shopcard.setOnClickListener(this);

		img_center = (ImageView) findViewById(R.id.place_order_bottom_img_center);
		img_divider = (ImageView) findViewById(R.id.place_order_bottom_img_divider);
		img_list = (ImageView) findViewById(R.id.place_order_bottom_img_list);
		img_shopcard = (ImageView) findViewById(R.id.place_order_bottom_img_shopcard);
		tv_center = (TextView) findViewById(R.id.place_order_bottom_tv_center);
		tv_divider = (TextView) findViewById(R.id.place_order_bottom_tv_divider);
		tv_list = (TextView) findViewById(R.id.place_order_bottom_tv_list);
		tv_shopcard = (TextView) findViewById(R.id.place_order_bottom_tv_shopcard);

		// The listener is attached before setCurrentItem so that the initial selection can reach
		// it and apply the tab highlight.
		initVpSelect();
		vp_order.setCurrentItem(vp);
	}

	private void initVpSelect() {
		vp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Clears every highlight first, so only one tab is highlighted; a position outside
				// 0 to 3 leaves all four tabs in their default look.
				initBottom();
				switch (position){
					case 0:
						img_center.setImageDrawable(getResources().getDrawable(R.drawable.icon_center_onclicked));
						tv_center.setTextColor(getResources().getColor(R.color.color_place_order_bottom));
						break;
					case 1:
						img_divider.setImageDrawable(getResources().getDrawable(R.drawable.icon_divider_onclicked));
						tv_divider.setTextColor(getResources().getColor(R.color.color_place_order_bottom));
						break;
					case 2:
						img_list.setImageDrawable(getResources().getDrawable(R.drawable.icon_list_onclicked));
						tv_list.setTextColor(getResources().getColor(R.color.color_place_order_bottom));
						break;
					case 3:
						img_shopcard.setImageDrawable(getResources().getDrawable(R.drawable.icon_shopcard_onclicked));
						tv_shopcard.setTextColor(getResources().getColor(R.color.color_place_order_bottom));
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	/**
	 * Puts all four bottom icons and labels back to their unselected drawables and text colour;
	 * the page-change listener calls it before highlighting a tab.
	 */
	private void initBottom() {
		img_center.setImageDrawable(getResources().getDrawable(R.drawable.icon_center_default));
		img_divider.setImageDrawable(getResources().getDrawable(R.drawable.icon_divider_default));
		img_list.setImageDrawable(getResources().getDrawable(R.drawable.icon_list_default));
		img_shopcard.setImageDrawable(getResources().getDrawable(R.drawable.icon_shopcard_default));
		tv_center.setTextColor(getResources().getColor(R.color.color_loan_text));
		tv_divider.setTextColor(getResources().getColor(R.color.color_loan_text));
		tv_list.setTextColor(getResources().getColor(R.color.color_loan_text));
		tv_shopcard.setTextColor(getResources().getColor(R.color.color_loan_text));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent reads the new "vp" extra; without this the
		// extra from the first launch would be read again.
		setIntent(intent);
		vp = getIntent().getIntExtra("vp", 0);
		vp_order.setCurrentItem(vp);
		System.out.println("===========================MainActivity onNewIntent vp = " + vp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.place_order_bottom_ll_center:
				// The center item starts MainActivity instead of selecting page 0, so page 0 is
				// reached only through the "vp" extra.
				AppManager.getAppManager().startNextActivity(context, MainActivity.class);
				break;
			case R.id.place_order_bottom_ll_divider:
				// Passing false switches to the page without the smooth-scroll animation.
				vp_order.setCurrentItem(1,false);
				break;
			case R.id.place_order_bottom_ll_list:
				// Sets the flag on the application object before page 2 is shown.
				MyApplication.getInstance().setIs_url(true);
				vp_order.setCurrentItem(2,false);
				break;
			case R.id.place_order_bottom_ll_shopcard:
				AppManager.getAppManager().startNextActivity(context, ShoppingCardActivity.class);
				break;
			case R.id.search_head_img_back:  //返回按钮
				finish();
				break;
			case R.id.activity_search_head_iv_search: //搜索按钮
				//收起软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before the input is read or another screen opens.
				imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
				str_search = edit_search.getText().toString().trim();
				// The text is trimmed first, so input made only of spaces counts as empty and
				// shows the toast instead of navigating.
				if(TextUtils.isEmpty(str_search)){
					Toasts.show("搜索物品不能为空");
				}else{
					Intent intent = new Intent();
					// For uid 12 and input "tea" the page loads ".../Buy/wyxd/uid/12/name/tea".
					// The text is URL-encoded, so "a/b c" goes as "a%2Fb%20c".
					String url = "http://shop.example:999/app.php/Buy/wyxd/uid/" + MyApplication.getInstance().getUid();
					intent.putExtra("url",url+"/name/"+Uri.encode(str_search));
					AppManager.getAppManager().startNextActivity(context, ProductDetailsWebViewActivity.class,intent);
				}

				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true to mark the key as handled; any other key
		// returns false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Builds each page from a class in the array, so the page count and order follow that array
	 * (four pages here).
	 */
	private static class ContentFragment extends FragmentPagerAdapter {

		private Class[] mFragments = new Class[]{
			Fragment1.class, Fragment2.class, Fragment3.class, Fragment4.class
		};

		private Context mContext;

		public ContentFragment(FragmentManager fm, Context context) {
			super(fm);
			mContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			// Fragment.instantiate creates the fragment by class name through its no-argument
			// constructor; FragmentPagerAdapter calls getItem only when it has no fragment for
			// that position yet.
			return Fragment.instantiate(mContext, mFragments[position].getName());
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}
	}

	// 处理状态栏的颜色
	public void initStatusbar(Context context, int statusbar_bg) {
		// From KitKat on, the status bar is made translucent so the layout draws under it, and a
		// TextView as tall as the status bar with the given background is added to the decor view
		// to colour that area; on older versions nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = ((Activity) context).getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			view = (ViewGroup) ((Activity) context).getWindow().getDecorView();
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
			TextView statusBarTintView = new TextView(this);
			statusBarTintView.setBackgroundResource(statusbar_bg);
			statusBarTintView.setLayoutParams(lParams);
			view.addView(statusBarTintView);
		}
	}

	/**
	 * 获取状态栏高度
	 *
	 * @return
	 */
	public int getStatusBarHeight() {
		int result = 0;
		try {
			// Reads the status bar height resource id through reflection on the internal dimen
			// class, then converts that id to pixels with getDimensionPixelSize.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onResume() {
		// The flag is set before super.onResume runs, and onPause likewise clears it before
		// super.onPause.
		PlaceOrderActivity.isForeground = true;
		super.onResume();
	}
	@Override
	protected void onPause() {
		PlaceOrderActivity.isForeground = false;
		super.onPause();
	}

}
