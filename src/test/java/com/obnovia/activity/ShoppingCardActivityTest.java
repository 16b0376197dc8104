/*
 * Drives the cart activity under Robolectric against a local shop server. The tests check the URL
 * the activity loads for the logged-in user, the bridge calls that open a product page or the
 * order confirmation, pull-to-refresh, and the single reload that follows a checkout. Every test
 * starts from setUp, which resets the server, sets uid 12 and takes the activity through its full
 * start-up, so the web view already holds the cart page when a test body begins.
 */
package com.obnovia.activity;

import static com.obnovia.TestSupport.callBridge;
import static com.obnovia.TestSupport.intent;
import static com.obnovia.TestSupport.pullDown;
import static com.obnovia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnovia.R;
import com.obnovia.activity.webview.ProductDetailsWebViewActivity;
import com.obnovia.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The cart page and its bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCardActivityTest {
    /**
     * The trailing uid/12 segment matches the uid set in setUp, and the tests compare whole URLs,
     * so a change of host, port or uid has to be made in both places.
     */
    private static final String CART_URL = "http://shop.example:999/app.php/Buy/cgd/uid/12";
    private ActivityController<ShoppingCardActivity> controller;
    private ShoppingCardActivity cart;
    private BridgeWebView webView;

    @Before
    public void setUp() {
        // The server is started and then reset before each test, so every test begins from the
        // same server state.
        ShopServer.start();
        ShopServer.reset();
        // The uid is set before the activity is built because the cart URL is already loaded when
        // setup() returns, as the first test checks.
        MyApplication.getInstance().setUid("12");
        controller = Robolectric.buildActivity(ShoppingCardActivity.class, intent(ShoppingCardActivity.class)).setup();
        cart = controller.get();
        webView = cart.findViewById(R.id.mWebView);
    }

    @Test
    public void loadsTheUsersCartAndAProductOpensItsPage() throws Exception {
        assertEquals(CART_URL, shadowOf(webView).getLastLoadedUrl());

        // A key of 5 becomes the product URL .../cpxq/5/uid/12, which carries the same uid as the
        // cart.
        callBridge(webView, "js-tocpxqjs", "{\"key\":\"5\"}");
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ProductDetailsWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is fed to a real activity, so the test checks the URL the product
        // page actually loads from it, not just the intent's extras.
        ProductDetailsWebViewActivity page = Robolectric.buildActivity(ProductDetailsWebViewActivity.class, next)
                .setup().get();
        assertEquals("http://shop.example:999/app.php/Buy/cpxq/5/uid/12",
                shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void pullDownReloadsThePage() {
        pullDown(cart.findViewById(R.id.mScrollview));
        // A count of one reload means the pull re-fetches the current page instead of calling
        // loadUrl again.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void checkoutOpensTheOrderConfirmationForTheLines() throws Exception {
        callBridge(webView, "js-topayjs", "{\"key\":\"cart_id/1,2\"}");
        // The start is awaited instead of read at once, because it only shows up after the
        // checkout call completes.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOlderActivity.class.getName(), next.getComponent().getClassName());
        // The key's payload is passed through unchanged as "param", and "tag" names the cart as
        // the caller.
        assertEquals("cart_id/1,2", next.getStringExtra("param"));
        assertEquals("ShoppingCardActivity", next.getStringExtra("tag"));
    }

    @Test
    public void checkoutOfAnUnknownLineShowsTheServersMessage() throws Exception {
        callBridge(webView, "js-topayjs", "{\"key\":\"cart_id/99\"}");
        // For an unknown line the expected message appears as a toast and no activity is started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("购物车中没有找到要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void afterACheckoutTheCartReloadsOnceOnResume() {
        // After this blank load, a cart URL in the shadow can only come from the resume below.
        webView.loadUrl("about:blank"); // marks where the cart's own loads start
        MyApplication.getInstance().setIs_jiesuan("1"); // as a submitted order leaves it (ConfirmOlderActivityTest)
        controller.pause().resume();
        assertEquals(CART_URL, shadowOf(webView).getLastLoadedUrl());
        // The resume resets the flag to the empty string, so the second pause and resume below do
        // not reload, and about:blank stays the last URL.
        assertEquals("", MyApplication.getInstance().getIs_jiesuan());

        webView.loadUrl("about:blank");
        controller.pause().resume();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}
