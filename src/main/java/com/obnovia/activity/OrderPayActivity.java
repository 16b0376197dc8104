package com.obnovia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obnovia.R;
import com.obnovia.app.BaseActivity;
import com.obnovia.bean.ConfirmOlderJson;
import com.obnovia.bean.OrderDetailJson;

/**
 * 订单支付: shows the order code and the amount handed over by the order confirmation or the order
 * detail. Nothing in this code says how payment is made, so it makes no payment call.
 */
public class OrderPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initStatusbar(mContext, R.color.color_titlebar_default);
        initTitlebar("订单支付");
        String code = null;
        String price = null;
        if ("ConfirmOlderActivity".equals(getIntent().getStringExtra("tag"))) {
            code = getIntent().getStringExtra("order_code");
            price = ((ConfirmOlderJson) getIntent().getSerializableExtra("ConfirmOlderJson")).getZprice();
        } else if ("OrderDetailActivity".equals(getIntent().getStringExtra("tag"))) {
            code = getIntent().getStringExtra("code");
            price = ((OrderDetailJson) getIntent().getSerializableExtra("OrderDetailJson")).getTotal_price();
        }
        ((TextView) findViewById(R.id.order_pay_tv_code)).setText("订单编号:  " + code);
        ((TextView) findViewById(R.id.order_pay_tv_price)).setText("支付金额:  ￥" + price);
    }
}
