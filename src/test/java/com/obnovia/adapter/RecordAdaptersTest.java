/*
 * Checks the row texts of four list adapters: margin records, wallet records, recharge records and
 * monthly task progress, each built from JSON parsed with Gson. The row helper inflates one row
 * with no convertView and reads the texts of the given view ids in order, so each test can compare
 * a whole row as a list. The default time zone is set to UTC before each test and restored after
 * it, so epoch-second timestamps turn into fixed date strings.
 */
package com.obnovia.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnovia.R;
import com.obnovia.bean.RechargeRecordBean;
import com.obnovia.bean.TaskProgressBean;
import com.obnovia.bean.XMJFBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** The record rows of margin, wallet, recharge and task progress. */
@RunWith(RobolectricTestRunner.class)
public class RecordAdaptersTest {
    /**
     * This is captured when the test instance is built, before utc() runs, so restoreZone can put
     * back the machine's zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Before
    public void utc() {
        // In UTC, 1700000000 s reads 2023-11-14 22:13:20, and 1700003600, one hour later, reads
        // 23:13:20.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * The two records differ in status, 1 and 2, so one row shows a plus amount and the other a
     * minus amount.
     */
    private List<XMJFBean> records() {
        return Arrays.asList(gson.fromJson("[{\"code\":\"BZ001\",\"addtime\":\"1700000000\",\"status\":\"1\","
                + "\"price\":\"20.00\",\"bz\":\"缴纳\"},{\"code\":\"BZ002\",\"addtime\":\"1700003600\","
                + "\"status\":\"2\",\"price\":\"5.00\",\"bz\":\"退还\"}]", XMJFBean[].class));
    }

    /** The texts of row position's views with these ids. */
    private static String[] row(BaseAdapter adapter, int position, int... ids) {
        // Each call inflates a new row, and the returned array follows the order of the ids given.
        View row = adapter.getView(position, null, new ListView(RuntimeEnvironment.getApplication()));
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /**
     * These ids are also used for wallet rows, so the wallet adapter fills views with the same ids
     * as the margin adapter.
     */
    private static final int[] MARGIN_IDS = {R.id.item_mine_margin_tv_number, R.id.item_mine_margin_tv_date,
            R.id.item_mine_margin_tv_cash, R.id.item_mine_margin_tv_mark};

    @Test
    public void marginRowsSignTheAmountByStatus() {
        MyMarginAdapter adapter = new MyMarginAdapter(context, records());
        assertEquals(Arrays.asList("BZ001", "2023-11-14 22:13:20", "+20.00", "缴纳"),
                Arrays.asList(row(adapter, 0, MARGIN_IDS)));
        // Status 2 prints the 5.00 price with a minus sign.
        assertEquals("-5.00", row(adapter, 1, MARGIN_IDS)[2]);
    }

    @Test
    public void walletRowsSignTheAmountByStatus() {
        MyWalletAdapter adapter = new MyWalletAdapter(context, records());
        // Position 1 is the status-2 record, and the wallet signs the amount by status the same
        // way the margin rows do.
        assertEquals(Arrays.asList("BZ002", "2023-11-14 23:13:20", "-5.00", "退还"),
                Arrays.asList(row(adapter, 1, MARGIN_IDS)));
        assertEquals("+20.00", row(adapter, 0, MARGIN_IDS)[2]);
    }

    @Test
    public void rechargeRowsLabelTheReviewStateAndShowTheDateOnly() {
        // Only the first entry has every field; the other two carry just a status and an addtime
        // of 0, which is enough to check the state labels for statuses 2 and 3.
        RechargeRecordAdapter adapter = new RechargeRecordAdapter(context, Arrays.asList(gson.fromJson(
                "[{\"code\":\"CZ1\",\"status\":\"1\",\"money\":\"100\",\"bz\":\"网银\",\"addtime\":\"1700000000\"},"
                        + "{\"status\":\"2\",\"addtime\":\"0\"},{\"status\":\"3\",\"addtime\":\"0\"}]",
                RechargeRecordBean[].class)));
        int[] ids = {R.id.item_recharge_record_tv_code, R.id.item_recharge_record_tv_state,
                R.id.item_recharge_record_tv_price, R.id.item_recharge_record_tv_bz, R.id.item_recharge_record_tv_date};
        // Code, price and remark each get a label and two spaces before the value, and the date
        // keeps only the day part of 1700000000 in UTC.
        assertEquals(Arrays.asList("编号:  CZ1", "待审核", "金额:  100", "备注:  网银", "2023-11-14"),
                Arrays.asList(row(adapter, 0, ids)));
        assertEquals("已完成", row(adapter, 1, ids)[1]);
        assertEquals("未通过", row(adapter, 2, ids)[1]);
    }

    @Test
    public void taskProgressRowsShowMonthStateAndPurchases() {
        // States 1 and 2 give different labels; the second entry carries no other fields because
        // only its label is checked.
        TaskProgressAdapter adapter = new TaskProgressAdapter(context, Arrays.asList(gson.fromJson(
                "[{\"rq\":\"2024-03\",\"state\":\"1\",\"gm_num\":\"12\",\"gm_price\":\"360.00\"},{\"state\":\"2\"}]",
                TaskProgressBean[].class)));
        int[] ids = {R.id.item_task_progress_tv_month, R.id.item_task_progress_tv_state,
                R.id.item_task_progress_tv_cgnum, R.id.item_task_progress_tv_cgmoney};
        assertEquals(Arrays.asList("月份:  2024-03", "已完成", "采购数量:  12", "采购金额:  360.00"),
                Arrays.asList(row(adapter, 0, ids)));
        assertEquals("未完成", row(adapter, 1, ids)[1]);
    }
}
