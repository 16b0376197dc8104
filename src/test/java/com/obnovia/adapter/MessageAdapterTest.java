/*
 * Builds message rows with MessageAdapter inside a real MainActivity and checks their texts, the
 * formatted send time, the expanding and collapsing of the content, and the link to the order. The
 * second test puts the adapter in a laid-out ListView to check that tapping a row's header expands
 * it without the list seeing a long press. The default time zone is changed for the time check and
 * put back after every test.
 */
package com.obnovia.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnovia.MainActivity;
import com.obnovia.R;
import com.obnovia.activity.OrderDetailActivity;
import com.obnovia.bean.MessageBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Message rows. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {
    /**
     * This is captured when the test instance is built, before any test changes the zone, so
     * restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void rowShowsTheMessageTogglesItsContentAndLinksToTheOrder() {
        // A fixed zone makes the time text predictable: 1700000000 s is 2023-11-14 22:13:20 UTC,
        // and eight hours later gives the 2023-11-15 06:13:20 asserted below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageBean message = new Gson().fromJson("{\"title\":\"发货通知\",\"addtime\":\"1700000000\","
                + "\"content\":\"您的订单已发货\",\"code\":\"202403050815000002\"}", MessageBean.class);
        // A null convertView makes the adapter inflate a fresh row, with the ListView serving as
        // the parent for its layout params.
        View row = new MessageAdapter(host, Arrays.asList(message)).getView(0, null, new ListView(host));

        assertEquals("发货通知", text(row, R.id.item_message_tv_title));
        assertEquals("2023-11-15 06:13:20", text(row, R.id.item_message_tv_addtime));
        assertEquals("您的订单已发货", text(row, R.id.item_message_content_tv_content));

        View content = row.findViewById(R.id.item_message_content_ll_content);
        // The content starts collapsed, and each header click flips it, so two clicks return it to
        // GONE.
        assertEquals(View.GONE, content.getVisibility());
        row.findViewById(R.id.item_message_ll_msg).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        row.findViewById(R.id.item_message_ll_msg).performClick();
        assertEquals(View.GONE, content.getVisibility());

        row.findViewById(R.id.item_message_content_tv_detail).performClick();
        // The detail link starts the order page and passes the message's code as the "code" extra.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202403050815000002", next.getStringExtra("code"));
    }

    @Test
    public void aHeaderTapInAListOnlyExpandsTheRow() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = new ListView(host);
        list.setAdapter(new MessageAdapter(host, Arrays.asList(new Gson().fromJson(
                "{\"title\":\"发货通知\",\"addtime\":\"1700000000\",\"code\":\"1\"}", MessageBean.class))));
        List<Integer> longPresses = new ArrayList<>();
        list.setOnItemLongClickListener((parent, view, position, id) -> longPresses.add(position));
        host.setContentView(list);
        // Idling the main looper lets the list lay out, so getChildAt(0) returns an inflated row.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        row.findViewById(R.id.item_message_ll_msg).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_message_content_ll_content).getVisibility());
        // An empty list means the header click never reached the list's long-press listener.
        assertEquals(List.of(), longPresses);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
