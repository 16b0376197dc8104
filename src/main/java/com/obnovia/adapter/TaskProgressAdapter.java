/*
 * Shows a list of TaskProgressBean records as rows: the caller hands the list to the constructor,
 * and for each visible position getView inflates a row or reuses one, then fills four TextViews
 * with labelled values from that record. The adapter keeps the caller's list by reference, so the
 * count and the rows follow later changes to it once the view is refreshed.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.R;
import com.obnovia.bean.TaskProgressBean;

import java.util.List;

public class TaskProgressAdapter extends BaseAdapter {

    private Context mContext;
    private List<TaskProgressBean> list;

    public TaskProgressAdapter(Context mContext ,List<TaskProgressBean> list){

        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list throws here; an empty list gives zero rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its record when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder ;

        // The holder is stored as the row's tag when the row is first inflated and read back on
        // reuse, so reused rows skip the findViewById lookups.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_task_progress, null);
            mHolder = new ViewHolder();
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.item_task_progress_tv_month);
            mHolder.tv_state = (TextView) convertView.findViewById(R.id.item_task_progress_tv_state);
            mHolder.tv_cgnum = (TextView) convertView.findViewById(R.id.item_task_progress_tv_cgnum);
            mHolder.tv_cgmoney = (TextView) convertView.findViewById(R.id.item_task_progress_tv_cgmoney);

            convertView.setTag(mHolder);

        } else {

            mHolder = (ViewHolder) convertView.getTag();

        }

        // String concatenation turns a null value into the text "null" after the label.
        mHolder.tv_time.setText("月份:  "+list.get(position).getRq());
        // Only state "1" or "2" sets text, and equals on the literal keeps a null state from
        // throwing; any other value leaves the old text, which on a reused row is the previous
        // record's state.
        if ("1".equals(list.get(position).getState())){
            mHolder.tv_state.setText("已完成");
        }else if ("2".equals(list.get(position).getState())){
            mHolder.tv_state.setText("未完成");
        }
        mHolder.tv_cgnum.setText("采购数量:  "+list.get(position).getGm_num());
        mHolder.tv_cgmoney.setText("采购金额:  "+list.get(position).getGm_price());

        return convertView;
    }

    static class ViewHolder {

        TextView tv_time;
        TextView tv_state;
        TextView tv_cgnum;
        TextView tv_cgmoney;

    }
}
