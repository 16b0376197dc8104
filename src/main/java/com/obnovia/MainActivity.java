/*
 * Launcher screen: sets up the status bar and title bar, then each of its three entries opens one
 * order screen through AppManager, namely place order, shopping card or my orders, with an empty
 * intent.
 */
package com.obnovia;

import android.os.Bundle;
import android.view.View;

import com.obnovia.activity.MyOrderActivity;
import com.obnovia.activity.PlaceOrderActivity;
import com.obnovia.activity.ShoppingCardActivity;
import com.obnovia.app.AppManager;
import com.obnovia.app.BaseActivity;
import com.obnovia.view.titlebar.BGATitlebar;

/**
 * The launcher: leads to the order screens.
 */
public class MainActivity extends BaseActivity {

    /**
     * super.onCreate must run first, because BaseActivity sets mContext there and initStatusbar
     * below uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initStatusbar(mContext, R.color.color_titlebar_default);
        ((BGATitlebar) findViewById(R.id.mTitleBar)).setTitleText(getString(R.string.app_name));
        // The activity itself is the listener, since BaseActivity implements View.OnClickListener,
        // so all three entries arrive in onClick below.
        findViewById(R.id.main_tv_place_order).setOnClickListener(this);
        findViewById(R.id.main_tv_shopping_card).setOnClickListener(this);
        findViewById(R.id.main_tv_my_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.main_tv_place_order:
                AppManager.getAppManager().startNextActivity(mContext, PlaceOrderActivity.class);
                break;
            case R.id.main_tv_shopping_card:
                AppManager.getAppManager().startNextActivity(mContext, ShoppingCardActivity.class);
                break;
            case R.id.main_tv_my_order:
                AppManager.getAppManager().startNextActivity(mContext, MyOrderActivity.class);
                break;
        }
    }
}
