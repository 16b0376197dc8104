/*
 * Tests the order list of user 12 against a freshly reset ShopServer and provides helpers that the
 * confirmation and detail tests share. The seeded data holds three orders whose codes are in DONE,
 * TO_RECEIVE and TO_SEND. The tests wait for the list to show them as "code state" rows, switch
 * the state tabs, pull to refresh after a failed load, and click a row to check the intent it
 * starts. A further test uses reflection to check that no static field still holds a destroyed
 * list. openRow, orderList, waitForRows, rows and text are reused across the package.
 */
package com.obnovia.activity;

import static com.obnovia.TestSupport.errorDialogs;
import static com.obnovia.TestSupport.intent;
import static com.obnovia.TestSupport.pullDown;
import static com.obnovia.TestSupport.waitFor;
import static com.obnovia.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnovia.R;
import com.obnovia.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** The order list of user 12, its tabs, pull down and row click. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * Codes of the three seeded orders. The full list shows them in the order TO_SEND, TO_RECEIVE,
     * DONE.
     */
    static final String DONE = "202403010930000001", TO_RECEIVE = "202403050815000002", TO_SEND = "202403101200000003";

    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        MyApplication.getInstance().setUid("12");
    }

    @Test
    public void listsTheOrdersAndEachTabOnlyItsState() throws Exception {
        MyOrderActivity list = open();
        ListView lv = orderList(list);
        waitForRows(lv, TO_SEND + " 待发货", TO_RECEIVE + " 待收货", DONE + " 已完成");

        list.findViewById(R.id.my_order_ll_nopay).performClick();
        // The nopay tab has no seeded orders, so the empty text shows and the list itself is
        // hidden.
        waitFor(() -> list.findViewById(R.id.tv_noolder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.mListView).getVisibility());

        list.findViewById(R.id.my_order_ll_onsend).performClick();
        waitForRows(lv, TO_SEND + " 待发货");
        // The empty text must be hidden again once a tab has rows.
        assertEquals(View.GONE, list.findViewById(R.id.tv_noolder).getVisibility());
        list.findViewById(R.id.my_order_ll_noreceive).performClick();
        waitForRows(lv, TO_RECEIVE + " 待收货");
        list.findViewById(R.id.my_order_ll_finish).performClick();
        waitForRows(lv, DONE + " 已完成");
    }

    @Test
    public void serverDownShowsTheErrorDialogAndAPullDownLoadsTheListAgain() throws Exception {
        MyOrderActivity list;
        // Stopped before open so that both the create and the resume load fail. finally restarts
        // and resets the server even if the wait times out, because the pull down below needs it.
        ShopServer.stop();
        try {
            list = open();
            // both loads (create and resume) have failed
            waitFor(() -> errorDialogs() == 2);
        } finally {
            ShopServer.start();
            ShopServer.reset();
        }
        ListView lv = orderList(list);
        // rows returns an empty list both when the adapter is null and when it holds only headers,
        // so either case counts as no orders.
        assertEquals(List.of(), rows(lv));

        PullToRefreshListView pull = list.findViewById(R.id.mListView);
        pullDown(pull);
        waitForRows(lv, TO_SEND + " 待发货", TO_RECEIVE + " 待收货", DONE + " 已完成");
        // The refresh indicator must stop once the data has arrived.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aRowOpensTheDetailOfItsOrder() throws Exception {
        MyOrderActivity list = open();
        ListView lv = orderList(list);
        waitForRows(lv, TO_SEND + " 待发货", TO_RECEIVE + " 待收货", DONE + " 已完成");
        // Position 2 is passed as both the position and the id. The assertions rely on one header
        // row before the orders, so this is the second order, TO_RECEIVE.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TO_RECEIVE, next.getStringExtra("order_code"));
        assertEquals("MyOrderActivity", next.getStringExtra("tag"));
        // The default of -1 makes the assertion fail if the int extra is missing.
        assertEquals(2, next.getIntExtra("state", -1));
    }

    @Test
    public void aClosedListIsNotKeptByItsClass() throws Exception {
        // Runs the whole lifecycle through destroy before the static fields are checked.
        ActivityController<MyOrderActivity> closed = Robolectric.buildActivity(MyOrderActivity.class,
                intent(MyOrderActivity.class)).setup().pause().stop().destroy();
        // Every static field of the class, whatever its type, is read and must not refer to the
        // destroyed instance. field.get(null) works only because the field is static.
        for (Field field : MyOrderActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                assertNotSame(field.getName(), closed.get(), field.get(null));
            }
        }
    }

    private static MyOrderActivity open() {
        return Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class)).setup().get();
    }

    static ListView orderList(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
    }

    /** Clicks the list's row of the order and opens the screen it starts, once that shows the order. */
    static OrderDetailActivity openRow(MyOrderActivity list, String code) throws Exception {
        ListView lv = orderList(list);
        waitFor(() -> rows(lv, R.id.item_my_order_tv_code).contains(code));
        // Adapter positions include header rows but rows leaves them out, so the header count is
        // added back to the index found in rows.
        int position = lv.getHeaderViewsCount() + rows(lv, R.id.item_my_order_tv_code).indexOf(code);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitForText(detail.findViewById(R.id.layout_order_detail_head_tv_ordercoe));
        return detail;
    }

    /** Order rows as "code state", once they are these. */
    static void waitForRows(ListView lv, String... expected) throws InterruptedException {
        // On timeout, assertEquals reports the expected and actual rows. The original error is
        // rethrown only if the rows happen to match by then.
        try {
            waitFor(() -> rows(lv, R.id.item_my_order_tv_code, R.id.item_my_order_tv_state).equals(List.of(expected)));
        } catch (AssertionError e) {
            assertEquals(List.of(expected), rows(lv, R.id.item_my_order_tv_code, R.id.item_my_order_tv_state));
            throw e;
        }
    }

    /** The adapter rows of lv (header rows left out), each the texts of the given views, space-separated. */
    static List<String> rows(ListView lv, int... ids) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        // Starts after the headers and stops at once when there is no adapter. Each row view is
        // built fresh, with no convertView.
        for (int i = lv.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            StringBuilder texts = new StringBuilder();
            for (int id : ids) {
                // A space goes before every text except the first, so one id gives the bare text
                // and two ids give "code state".
                texts.append(texts.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(texts.toString());
        }
        return rows;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
