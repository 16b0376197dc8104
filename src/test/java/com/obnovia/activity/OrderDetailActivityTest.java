/*
 * Tests OrderDetailActivity opened the two ways the app opens it. One is from a row of the order
 * list, which openFromList builds once per test and keeps in list so later steps can pause and
 * resume it to reload. The other is from an intent that carries only the order code. Each test
 * runs against a reset ShopServer for user 12. The tests compare the header, goods rows and
 * totals, and which of the four order buttons show for each state. They also check the effects of
 * the logistics, confirm-receipt, pay and cancel buttons, including the server's state afterwards
 * as the list shows it. placeOrder creates pending orders through the cart and the confirmation
 * screen.
 */
package com.obnovia.activity;

import static com.obnovia.TestSupport.errorDialogs;
import static com.obnovia.TestSupport.intent;
import static com.obnovia.TestSupport.progressShowing;
import static com.obnovia.TestSupport.waitFor;
import static com.obnovia.TestSupport.waitForText;
import static com.obnovia.activity.MyOrderActivityTest.DONE;
import static com.obnovia.activity.MyOrderActivityTest.TO_RECEIVE;
import static com.obnovia.activity.MyOrderActivityTest.TO_SEND;
import static com.obnovia.activity.MyOrderActivityTest.orderList;
import static com.obnovia.activity.MyOrderActivityTest.rows;
import static com.obnovia.activity.MyOrderActivityTest.text;
import static com.obnovia.activity.MyOrderActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obnovia.MainActivity;

import com.obnovia.R;
import com.obnovia.adapter.OrderDetailAdapter;
import com.obnovia.app.MyApplication;
import com.obnovia.bean.OrderDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import shopserver.ShopServer;

/** An order's detail opened from the order list, and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Null at the start of each test because JUnit makes a new instance for every test. The first
     * openFromList sets it, and later calls reuse it.
     */
    private ActivityController<MyOrderActivity> list;

    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        MyApplication.getInstance().setUid("12");
    }

    @Test
    public void showsTheOrderAndItsLogistics() throws Exception {
        OrderDetailActivity detail = openFromList(TO_RECEIVE);

        assertEquals("订单编号:  " + TO_RECEIVE, text(detail, R.id.layout_order_detail_head_tv_ordercoe));
        assertEquals("待收货", text(detail, R.id.layout_order_detail_head_tv_state));
        assertEquals("收件人:  李四(13900139000)", text(detail, R.id.layout_order_detail_head_tv_consigner));
        assertEquals("北京市北京市朝阳区建国路88号", text(detail, R.id.layout_order_detail_head_tv_address));
        // Goods rows read as name, price and quantity. 39.90 + 2 × 8.00 = 55.90 and 1 + 2 = 3
        // goods, which match the sum and total fields.
        assertEquals(List.of("特级花生油 1.8L ￥39.90 ×1", "东北黑木耳 250g ￥8.00 ×2"), rows(detail.findViewById(R.id.mMyListView),
                R.id.item_order_detail_tv_prointro, R.id.item_order_detail_tv_proprice, R.id.item_order_detail_tv_pronum));
        assertEquals("共3件商品", text(detail, R.id.layout_order_detail_body_tv_sum));
        assertEquals("￥55.90", text(detail, R.id.layout_order_detail_body_tv_totalpay));
        // An order awaiting receipt shows only the last two buttons.
        assertEquals(List.of(false, false, true, true), buttons(detail));

        detail.findViewById(R.id.order_detail_ll_ckwl).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderWlInfoActivity.class.getName(), next.getComponent().getClassName());
        OrderWlInfoActivity logistics = Robolectric.buildActivity(OrderWlInfoActivity.class, next).setup().get();
        // The logistics screen loads an address that ends in the order's code.
        assertEquals("http://api.example:999/app.php/Center/wlxx/code/" + TO_RECEIVE,
                shadowOf((WebView) logistics.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void openedWithTheCodeAloneTheButtonsFollowTheOrdersState() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                intent(OrderDetailActivity.class, "code", TO_RECEIVE)).setup().get(); // as a message's link opens it
        // Without the list's extras the screen must fetch the order itself, and the buttons then
        // follow the loaded state, as on the list path.
        waitForText(detail.findViewById(R.id.layout_order_detail_head_tv_ordercoe));

        assertEquals("待收货", text(detail, R.id.layout_order_detail_head_tv_state));
        assertEquals(List.of(false, false, true, true), buttons(detail));
    }

    @Test
    public void confirmingReceiptCompletesTheOrderAndClosesTheScreen() throws Exception {
        OrderDetailActivity detail = openFromList(TO_RECEIVE);
        detail.findViewById(R.id.order_detail_ll_qrsh).performClick();
        // The confirm control is part of the dialog's own layout, so it is looked up on the latest
        // alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_dialog_ll_confirm).performClick();
        // The screen closes only after the server answers, so the test waits instead of asserting
        // right away.
        waitFor(detail::isFinishing);

        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume(); // back on the list, which reloads
        // TO_RECEIVE now shows as done, and the other orders are unchanged.
        waitForRows(orderList(list.get()), TO_SEND + " 待发货", TO_RECEIVE + " 已完成", DONE + " 已完成");
    }

    @Test
    public void payOpensThePaymentOfThePendingOrder() throws Exception {
        String code = placeOrder();
        OrderDetailActivity detail = openFromList(code);
        assertEquals("待付款", text(detail, R.id.layout_order_detail_head_tv_state));
        // A pending order shows only the first two buttons.
        assertEquals(List.of(true, true, false, false), buttons(detail));

        detail.findViewById(R.id.order_detail_ll_ljzf).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The tag names the screen that opened the payment. The code and amount below still come
        // from the intent's other extras.
        assertEquals("OrderDetailActivity", next.getStringExtra("tag"));
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next).setup().get();
        assertEquals("订单编号:  " + code, text(pay, R.id.order_pay_tv_code));
        assertEquals("支付金额:  ￥64.90", text(pay, R.id.order_pay_tv_price));
    }

    @Test
    public void cancellingThePendingOrderCancelsItOnceOnly() throws Exception {
        String code = placeOrder();
        OrderDetailActivity detail = openFromList(code);
        // The first cancel goes through the same dialog confirm as confirming receipt, and the
        // screen closes once the server agrees.
        detail.findViewById(R.id.order_detail_ll_qxdd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_dialog_ll_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // the list, not reloaded yet, still offers it as pending: the server refuses, the screen stays
        OrderDetailActivity again = MyOrderActivityTest.openRow(list.get(), code);
        again.findViewById(R.id.order_detail_ll_qxdd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_dialog_ll_confirm).performClick();
        // Waits for this exact toast because the earlier success toast stays the latest until the
        // refusal arrives.
        waitFor(() -> "该订单当前不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel keeps the screen open.
        assertFalse(again.isFinishing());

        list.pause().resume();
        // After the reload, the cancelled order comes first, ahead of the three seeded ones.
        waitForRows(orderList(list.get()), code + " 已取消", TO_SEND + " 待发货", TO_RECEIVE + " 待收货", DONE + " 已完成");
    }

    @Test
    public void serverDownShowsTheErrorDialogOnConfirmingReceiptAndOnLoad() throws Exception {
        OrderDetailActivity detail = openFromList(TO_RECEIVE);
        ShopServer.stop(); // setUp starts it again for the next test
        detail.findViewById(R.id.order_detail_ll_qrsh).performClick();
        // The confirm dialog still opens while the server is down. Only the request fails, which
        // gives one error dialog and leaves no progress dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_dialog_ll_confirm).performClick();
        waitFor(() -> errorDialogs() == 1);
        assertFalse(progressShowing());

        // Loading a detail by code alone fails as well and adds the second error dialog.
        Robolectric.buildActivity(OrderDetailActivity.class, intent(OrderDetailActivity.class, "code", TO_RECEIVE)).setup();
        waitFor(() -> errorDialogs() == 2);
        assertFalse(progressShowing());
    }

    @Test
    public void aRecycledGoodsRowWithoutImageShowsNoEarlierPicture() {
        // A running activity serves as the context the adapter inflates its rows from.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A bean parsed from JSON with only the product name, so the row has no image to load.
        OrderDetailAdapter adapter = new OrderDetailAdapter(host,
                Arrays.asList(new Gson().fromJson("{\"pro_name\":\"东北黑木耳 250g\"}", OrderDetailBean.class)));
        View row = adapter.getView(0, null, new ListView(host));
        ImageView picture = row.findViewById(R.id.item_order_detail_iv_goods);
        picture.setImageDrawable(new ColorDrawable(Color.RED)); // the picture of the item the row showed before

        // Reusing the row as convertView for the same item must clear the picture rather than keep
        // the red one.
        adapter.getView(0, row, new ListView(host));
        assertNull(picture.getDrawable());
    }

    /** Opens the order list (once) and there the order's row. */
    private OrderDetailActivity openFromList(String code) throws Exception {
        // Built once so that the detail screens of one test share a list that can be paused and
        // resumed to reload.
        if (list == null) {
            list = Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class)).setup();
        }
        return MyOrderActivityTest.openRow(list.get(), code);
    }

    /** Orders cart lines 1 and 2 (64.90) through the order confirmation; returns the new order's code. */
    private static String placeOrder() throws Exception {
        ConfirmOlderActivity confirm = ConfirmOlderActivityTest.openFromCart();
        confirm.findViewById(R.id.layout_confirm_older_ll_submit).performClick();
        // Submit answers asynchronously. The payment intent it starts carries the new order's
        // code.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return shadowOf(confirm).getNextStartedActivity().getStringExtra("order_code");
    }

    /** The order buttons that show: cancel, pay, logistics, confirm receipt. */
    private static List<Boolean> buttons(Activity detail) {
        // VISIBLE counts as shown, while GONE and INVISIBLE both give false. The id order fixes
        // the order of the returned list.
        return IntStream.of(R.id.order_detail_ll_qxdd, R.id.order_detail_ll_ljzf, R.id.order_detail_ll_ckwl,
                R.id.order_detail_ll_qrsh).mapToObj(id -> detail.findViewById(id).getVisibility() == View.VISIBLE).toList();
    }
}
