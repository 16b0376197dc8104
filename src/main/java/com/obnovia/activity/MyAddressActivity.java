/*
 * Posts the signed-in user's uid to the address endpoint and lists each returned address as a
 * two-line row: the consignee with phone, and the joined address. The addresses array is filled by
 * the response handler and read by the click listener. Rows are built in array order, so a tapped
 * position indexes the array directly. When the screen was opened with tag "ConfirmOlderActivity",
 * a tap returns that address as Gson JSON and closes the screen. In other cases taps do nothing. A
 * failed request shows an error or timeout dialog.
 */
package com.obnovia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obnovia.R;
import com.obnovia.app.BaseActivity;
import com.obnovia.app.MyApplication;
import com.obnovia.bean.MyAddressBean;
import com.obnovia.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收货地址: the user's addresses; opened from the order confirmation (tag "ConfirmOlderActivity"),
 * a tap hands the chosen address back as Gson JSON in the "result" extra.
 */
public class MyAddressActivity extends BaseActivity {
    private static final String URL_ADDRESS = "http://api.example:999/app.php/Center/wddz";
    /**
     * Null until a successful answer arrives. Before then the list has no rows, so the click
     * listener cannot index it.
     */
    private MyAddressBean[] addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initStatusbar(mContext, R.color.color_titlebar_default);
        initTitlebar("收货地址");
        // Final so that the anonymous response handler can set its adapter later.
        final ListView lv_address = (ListView) findViewById(R.id.my_address_lv);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller is known only by the "tag" extra. From any other caller a tap is
                // ignored.
                if ("ConfirmOlderActivity".equals(getIntent().getStringExtra("tag"))) {
                    // The caller gets the whole MyAddressBean serialised with Gson and must parse
                    // the "result" extra back the same way.
                    setResult(RESULT_OK, new Intent().putExtra("result", new Gson().toJson(addresses[position])));
                    finish();
                }
            }
        });

        // mProgressDialog is BaseActivity's shared field. Each of the three callbacks below
        // dismisses it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUid());
        mAsyncHttpClient.post(mContext, URL_ADDRESS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProgressDialog.dismiss();
                // Only "1" counts as success. Any other value, or no result at all, shows the
                // server's message as a toast and leaves the list empty.
                if (!"1".equals(response.optString("result"))) {
                    Toasts.show(response.optString("message"));
                    return;
                }
                addresses = new Gson().fromJson(response.optJSONArray("list").toString(), MyAddressBean[].class);
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (MyAddressBean address : addresses) {
                    Map<String, String> row = new HashMap<String, String>();
                    // The contacts and phone join as name(phone): contacts "A" and phone "100"
                    // give "A(100)".
                    row.put("consignee", address.getContacts() + "(" + address.getPhone() + ")");
                    // The parts are joined with no separator: province "P", city "C", area "R" and
                    // detailed "D" give "PCRD".
                    row.put("address", address.getProvince() + address.getCity() + address.getArea()
                            + address.getDetailed_address());
                    rows.add(row);
                }
                // simple_list_item_2 shows the "consignee" value in text1 and the "address" value
                // in text2.
                lv_address.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                        new String[]{"consignee", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mProgressDialog.dismiss();
                showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mProgressDialog.dismiss();
                showTimeoutDialog(mContext);
            }
        });
    }
}
