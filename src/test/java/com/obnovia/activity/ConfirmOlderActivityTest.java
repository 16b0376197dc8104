/*
 * Checks ConfirmOlderActivity against a local ShopServer that setUp starts and resets before each
 * test, with user 12. The screen is reached the way the app reaches it. openFromCart calls the
 * cart's bridge checkout and buyNow makes the product page's buy-now call, and each resulting
 * intent goes through open, which asserts its target before building the activity. Tests then read
 * the address header, goods rows and totals through MyOrderActivityTest's helpers. They also
 * follow the address picker's result back, submit and trace the new order through the payment
 * screen and the order list, or stop the server to check the error dialogs.
 */
package com.obnovia.activity;

import static com.obnovia.TestSupport.callBridge;
import static com.obnovia.TestSupport.errorDialogs;
import static com.obnovia.TestSupport.intent;
import static com.obnovia.TestSupport.progressShowing;
import static com.obnovia.TestSupport.waitFor;
import static com.obnovia.TestSupport.waitForText;
import static com.obnovia.activity.MyOrderActivityTest.rows;
import static com.obnovia.activity.MyOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obnovia.R;
import com.obnovia.activity.webview.ProductDetailsWebViewActivity;
import com.obnovia.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** The order confirmation, from the cart and from a product page; address choice; submit. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOlderActivityTest {
    /**
     * View ids read from each goods row, in this order, so each row reads as name, quantity and
     * price, e.g. the rice line with x2 and ￥12.50.
     */
    private static final int[] GOODS = {R.id.item_order_detail_tv_prointro, R.id.item_order_detail_tv_pronum,
            R.id.item_order_detail_tv_proprice};

    @Before
    public void setUp() {
        // start comes before reset because a test that stopped the server leaves it down. Together
        // they bring it back with its seeded addresses, cart and orders for the next test.
        ShopServer.start();
        ShopServer.reset();
        MyApplication.getInstance().setUid("12");
    }

    @Test
    public void fromTheCartShowsTheDefaultAddressGoodsAndTotals() throws Exception {
        ConfirmOlderActivity confirm = openFromCart();

        assertEquals("收件人:李四(13900139000)", text(confirm, R.id.layout_order_detail_head_tv_consigner));
        assertEquals("北京市北京市朝阳区建国路88号", text(confirm, R.id.layout_order_detail_head_tv_address));
        assertEquals(List.of("有机大米 5kg x2 ￥12.50", "特级花生油 1.8L x1 ￥39.90"),
                rows(confirm.findViewById(R.id.confirm_older_lv_goods), GOODS));
        // Quantities 2 + 1 give 3 goods, and 2 × 12.50 + 1 × 39.90 = 64.90, which is shown both as
        // the sum and as the bottom-bar total.
        assertEquals("共3件商品", text(confirm, R.id.confirm_older_tv_goodsInfo));
        assertEquals("￥64.90", text(confirm, R.id.confirm_older_tv_sum));
        assertEquals("￥64.90", text(confirm, R.id.layout_confirm_older_tv_totalprice));
    }

    @Test
    public void fromAProductPageShowsThatProductBought() throws Exception {
        // The key carries product 1 and quantity 2. The test waits on the goods info text until
        // the confirmation's data has arrived before reading it.
        ConfirmOlderActivity confirm = open(buyNow("pro_id/1/num/2"));
        waitForText(confirm.findViewById(R.id.confirm_older_tv_goodsInfo));

        assertEquals("收件人:李四(13900139000)", text(confirm, R.id.layout_order_detail_head_tv_consigner));
        assertEquals(List.of("有机大米 5kg x2 ￥12.50"), rows(confirm.findViewById(R.id.confirm_older_lv_goods), GOODS));
        // 2 × 12.50 = 25.00: only the bought product appears, with no cart lines.
        assertEquals("共2件商品", text(confirm, R.id.confirm_older_tv_goodsInfo));
        assertEquals("￥25.00", text(confirm, R.id.layout_confirm_older_tv_totalprice));
    }

    @Test
    public void aProductTheShopLacksShowsTheServersMessage() throws Exception {
        // Product 9 is not in the seeded shop. The server's own message becomes the toast, and the
        // goods info stays empty.
        ConfirmOlderActivity confirm = open(buyNow("pro_id/9/num/1"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(confirm, R.id.confirm_older_tv_goodsInfo));
    }

    @Test
    public void theChosenAddressAndMessageGoIntoTheSubmittedOrder() throws Exception {
        ConfirmOlderActivity confirm = openFromCart();
        confirm.findViewById(R.id.confirm_older_ll_address).performClick();
        Intent chooseAddress = shadowOf(confirm).getNextStartedActivity();
        // With this tag, clicking an address finishes the address screen with a result, as the
        // next steps show.
        assertEquals("ConfirmOlderActivity", chooseAddress.getStringExtra("tag"));
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, chooseAddress).setup().get();
        ListView lv = addresses.findViewById(R.id.my_address_lv);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(List.of("张三(13800138000) 广东省深圳市南山区科技园路1号", "李四(13900139000) 北京市北京市朝阳区建国路88号"),
                rows(lv, android.R.id.text1, android.R.id.text2));
        // Row 0 is the first address, not the one shown before, so a changed header proves the
        // result was applied.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(addresses.isFinishing());
        // The two activities are built separately, so the picker's result code and intent are
        // handed to the confirmation by hand.
        shadowOf(confirm).receiveResult(chooseAddress, shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        assertEquals("收件人:张三(13800138000)", text(confirm, R.id.layout_order_detail_head_tv_consigner));
        assertEquals("广东省深圳市南山区科技园路1号", text(confirm, R.id.layout_order_detail_head_tv_address));

        ((EditText) confirm.findViewById(R.id.confirm_older_edit_mark)).setText("请周末送货");
        confirm.findViewById(R.id.layout_confirm_older_ll_submit).performClick();
        assertTrue(progressShowing()); // while the order is sent
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals("1", MyApplication.getInstance().getIs_jiesuan()); // the cart reloads on its resume
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        // The payment screen gets the order code only from this intent. It must show that code and
        // the same 64.90 total as the confirmation.
        String code = payIntent.getStringExtra("order_code");
        assertEquals("订单编号:  " + code, text(pay, R.id.order_pay_tv_code));
        assertEquals("支付金额:  ￥64.90", text(pay, R.id.order_pay_tv_price));

        // on the server: a pending order to the chosen address, with the message
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class))
                .setup().get();
        // The nopay tab lists pending orders, so the new order must appear there with the pending
        // state before its row is opened.
        orders.findViewById(R.id.my_order_ll_nopay).performClick();
        MyOrderActivityTest.waitForRows(MyOrderActivityTest.orderList(orders), code + " 待付款");
        OrderDetailActivity detail = MyOrderActivityTest.openRow(orders, code);
        assertEquals("收件人:  张三(13800138000)", text(detail, R.id.layout_order_detail_head_tv_consigner));
        assertEquals("买家留言:  请周末送货", text(detail, R.id.layout_order_detail_body_tv_buyermark));
    }

    @Test
    public void serverDownShowsTheErrorDialogOnSubmitAndASubmitWithoutDataOnlyThat() throws Exception {
        ConfirmOlderActivity confirm = openFromCart();
        ShopServer.stop(); // setUp starts it again for the next test
        // With the server down, submitting must end in exactly one error dialog and leave no
        // progress dialog showing.
        confirm.findViewById(R.id.layout_confirm_older_ll_submit).performClick();
        waitFor(() -> errorDialogs() == 1);
        assertFalse(progressShowing());

        // A second confirmation opened directly with the cart tag and param. Its load fails as
        // well, which gives the second dialog.
        ConfirmOlderActivity unloaded = open(intent(ConfirmOlderActivity.class,
                "tag", "ShoppingCardActivity", "param", "cart_id/1,2"));
        waitFor(() -> errorDialogs() == 2);
        // With no data loaded, submit must show the error dialog again at once, with no wait, and
        // must not close the screen.
        unloaded.findViewById(R.id.layout_confirm_older_ll_submit).performClick();
        assertEquals(3, errorDialogs());
        assertFalse(unloaded.isFinishing());
    }

    /** The cart's checkout of lines 1 and 2, followed into the order confirmation once it shows them. */
    static ConfirmOlderActivity openFromCart() throws Exception {
        // A new cart screen on the running server. Its js-topayjs handler is called with cart ids
        // 1 and 2, as the page would call it.
        ShoppingCardActivity cart = Robolectric.buildActivity(ShoppingCardActivity.class,
                intent(ShoppingCardActivity.class)).setup().get();
        callBridge(cart.findViewById(R.id.mWebView), "js-topayjs", "{\"key\":\"cart_id/1,2\"}");
        // The checkout answers asynchronously, so the test waits until an activity start is queued
        // before taking it.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmOlderActivity confirm = open(shadowOf(cart).getNextStartedActivity());
        // Waiting for the goods info means the address and goods have arrived, so callers can
        // assert right away.
        waitForText(confirm.findViewById(R.id.confirm_older_tv_goodsInfo));
        return confirm;
    }

    /** The product page's buy-now call with key; returns the intent it starts (tag ProductDetailsWebViewActivity). */
    private static Intent buyNow(String key) throws Exception {
        // The url extra names product 1 for uid 12, but what gets bought is decided by the bridge
        // call's key, as the product-9 test shows.
        ProductDetailsWebViewActivity page = Robolectric.buildActivity(ProductDetailsWebViewActivity.class,
                intent(ProductDetailsWebViewActivity.class, "url", "http://shop.example:999/app.php/Buy/cpxq/1/uid/12"))
                .setup().get();
        callBridge(page.findViewById(R.id.mWebView), "js-topayjs", "{\"key\":\"" + key + "\"}");
        // No wait here, unlike the cart path: the product page is expected to start the
        // confirmation synchronously from the bridge call.
        return shadowOf(page).getNextStartedActivity();
    }

    private static ConfirmOlderActivity open(Intent intent) {
        // Fails early, showing the actual class, if the cart or product page started a different
        // screen.
        assertEquals(ConfirmOlderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConfirmOlderActivity.class, intent).setup().get();
    }
}
