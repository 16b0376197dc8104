/*
 * Lists RechargeRecordBean entries with a code, a status label, an amount, a remark and a date,
 * using the item_recharge_record layout. Rows are reused through a static ViewHolder tag. getView
 * puts fixed label text before the code, amount and remark, and formats the date to the day only.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.R;
import com.obnovia.bean.RechargeRecordBean;
import com.obnovia.utils.DateUtils;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeRecordBean> list;
    public RechargeRecordAdapter(Context context, List<RechargeRecordBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView==null){
            convertView = View.inflate(context,R.layout.item_recharge_record,null);
            mHolder = new ViewHolder();
            mHolder.tv_code = (TextView) convertView.findViewById(R.id.item_recharge_record_tv_code);
            mHolder.tv_state = (TextView) convertView.findViewById(R.id.item_recharge_record_tv_state);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.item_recharge_record_tv_price);
            mHolder.tv_bz = (TextView) convertView.findViewById(R.id.item_recharge_record_tv_bz);
            mHolder.tv_date = (TextView) convertView.findViewById(R.id.item_recharge_record_tv_date);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The code, amount and remark each get a fixed label and two spaces before the value.
        mHolder.tv_code.setText("编号:  "+list.get(position).getCode());
        // Statuses "1", "2" and "3" each choose one fixed label. Putting the literal first lets a
        // null status match none of them without throwing.
        if ("1".equals(list.get(position).getStatus())){
            mHolder.tv_state.setText("待审核");
        }else if ("2".equals(list.get(position).getStatus())){
            mHolder.tv_state.setText("已完成");
        }else if ("3".equals(list.get(position).getStatus())){
            mHolder.tv_state.setText("未通过");
        }
        mHolder.tv_price.setText("金额:  "+list.get(position).getMoney());
        mHolder.tv_bz.setText("备注:  "+list.get(position).getBz());
        // TimeStamp2DateYYYYMMDD keeps only year, month and day, unlike the second-level format
        // the other lists use.
        mHolder.tv_date.setText(DateUtils.TimeStamp2DateYYYYMMDD(list.get(position).getAddtime()));
        return convertView;
    }
    /**
     * Holds the five text views of one record row.
     */
    static class ViewHolder{
        TextView tv_code;
        TextView tv_state;
        TextView tv_price;
        TextView tv_bz;
        TextView tv_date;
    }
}
