/*
 * Drives PlaceOrderActivity under Robolectric for user 12. Each test opens the screen through
 * open, which stores the controller, the activity and its pager in fields, so the helpers and
 * later assertions always read the current instance. The tests click the search button, the five
 * bottom-bar entries and the back controls. They then check which page the pager shows, which tab
 * text has the highlight colour, which activity was started and whether the screen is finishing.
 * colour and selected compare a tab's text colour with the highlight resource, and find walks the
 * view tree to reach the list page's bridge web view.
 */
package com.obnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnovia.activity.PlaceOrderActivity;
import com.obnovia.activity.ShoppingCardActivity;
import com.obnovia.activity.webview.ProductDetailsWebViewActivity;
import com.obnovia.app.MyApplication;
import com.obnovia.view.DisableScrollViewpager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The place-order screen, its bottom bar, pages and search. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {
    /**
     * Replaced on every open call, so a test that reopens the screen works on the new instance.
     * The newIntent step needs this controller rather than the activity.
     */
    private ActivityController<PlaceOrderActivity> controller;
    private PlaceOrderActivity activity;
    private DisableScrollViewpager pager;

    @Before
    public void setUp() {
        // Set before the activity is built because the uid ends up in the URLs the screen builds,
        // as the uid/12 segment asserted in the search and list tests shows.
        MyApplication.getInstance().setUid("12");
        open(new Intent());
    }

    private void open(Intent intent) {
        // setup runs create, start and resume, so the pager's first page and the tab highlight are
        // already settled when the assertions run.
        controller = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup();
        activity = controller.get();
        pager = (DisableScrollViewpager) activity.findViewById(R.id.vp_place_order);
    }

    /**
     * Takes the id of a bottom-bar TextView, not a colour. The result is compared with selected()
     * to tell whether that tab is highlighted.
     */
    private int colour(int tabText) {
        return ((TextView) activity.findViewById(tabText)).getCurrentTextColor();
    }

    private int selected() {
        return activity.getResources().getColor(R.color.color_place_order_bottom);
    }

    @Test
    public void searchOpensTheProductListOfTheTextAndRefusesEmptyText() {
        EditText input = (EditText) activity.findViewById(R.id.activity_search_head_et_input);
        // Whitespace only: the test expects this to count as empty, so the screen must trim before
        // checking, and no activity may start.
        input.setText("   ");
        activity.findViewById(R.id.activity_search_head_iv_search).performClick();
        assertEquals("搜索物品不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The surrounding spaces are expected to be trimmed, which leaves name/tea at the end of
        // the url extra asserted below.
        input.setText(" tea ");
        activity.findViewById(R.id.activity_search_head_iv_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://shop.example:999/app.php/Buy/wyxd/uid/12/name/tea", next.getStringExtra("url"));
    }

    @Test
    public void bottomBarPagesOrOpensScreensAndTheHighlightFollows() {
        // Page 0 with the centre text highlighted is the default when the intent has no vp extra.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(selected(), colour(R.id.place_order_bottom_tv_center));

        activity.findViewById(R.id.place_order_bottom_ll_divider).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected(), colour(R.id.place_order_bottom_tv_divider));
        // Only one tab is highlighted at a time, so moving to the divider page must reset the
        // centre tab's colour.
        assertTrue(selected() != colour(R.id.place_order_bottom_tv_center));

        // Cleared first so that the test sees the list tab itself set is_url. The assertions after
        // the click show that the page loaded the list and then reset the flag to false.
        MyApplication.getInstance().setIs_url(false);
        activity.findViewById(R.id.place_order_bottom_ll_list).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected(), colour(R.id.place_order_bottom_tv_list));
        // the list page reacts to is_url, set by the tab: it loads the shop's list and clears it
        assertEquals("http://shop.example:999/app.php/Buy/wyxd/uid/12",
                shadowOf(find(pager, BridgeWebView.class)).getLastLoadedUrl());
        assertFalse(MyApplication.getInstance().getIs_url());

        // The centre and shopcard entries start other activities instead of paging, and the final
        // assertion shows the pager stays on page 2 after both clicks.
        activity.findViewById(R.id.place_order_bottom_ll_center).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.place_order_bottom_ll_shopcard).performClick();
        assertEquals(ShoppingCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void vpExtraAndNewIntentPickThePageAndSwipesDoNot() {
        // vp 3 selects the fourth page and highlights the shopcard tab, even though clicking that
        // tab starts the cart screen instead of paging.
        open(new Intent().putExtra("vp", 3));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(selected(), colour(R.id.place_order_bottom_tv_shopcard));

        // newIntent delivers a second intent to the same running activity. Its vp extra must move
        // the pager as well, so the screen has to read vp on a new intent and not only at
        // creation.
        controller.newIntent(new Intent().putExtra("vp", 1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected(), colour(R.id.place_order_bottom_tv_divider));

        // A single down event at (300, 100). Both handlers returning false means the pager neither
        // intercepts nor consumes touches, which is what keeps swipes from changing the page.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }

    @Test
    public void backArrowAndBackKeyFinish() {
        activity.findViewById(R.id.search_head_img_back).performClick();
        assertTrue(activity.isFinishing());

        // Reopened because the first activity is already finishing. onKeyDown must return true,
        // consuming the back key, and finish the screen.
        open(new Intent());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children, in child order, and returning null if nothing matches. It reaches the
     * BridgeWebView inside the pager's list page without needing its id.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
