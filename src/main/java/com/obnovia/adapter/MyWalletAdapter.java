/*
 * Shows XMJFBean records as wallet rows with a code, a time, a signed amount and a remark. It
 * reuses the item_mine_margin layout and the same field mapping as the margin list. Rows are
 * recycled through a static ViewHolder tag, and every field is set again on each bind.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.R;
import com.obnovia.bean.XMJFBean;
import com.obnovia.utils.DateUtils;

import java.util.List;

public class MyWalletAdapter extends BaseAdapter {
    private Context mContext;
    private List<XMJFBean> list;
    public MyWalletAdapter(Context mContext, List<XMJFBean> list){
        this.mContext = mContext;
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
            // The layout is shared with the margin list, so its view ids here keep the margin
            // names.
            convertView = View.inflate(mContext,R.layout.item_mine_margin,null);
            mHolder = new ViewHolder();
            mHolder.tv_code = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_number);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_date);
            mHolder.tv_money = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_cash);
            mHolder.tv_mark = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_mark);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_code.setText(list.get(position).getCode());
        // The add time is formatted down to the second by DateUtils.
        mHolder.tv_time.setText(DateUtils.TimeStamp2DateYYYYMMDDHHMMSS(list.get(position).getAddtime()));
        // Status "1" shows "+" before the price, "2" shows "-", and anything else, including null,
        // shows the bare price. For example, status "1" with price "20" reads "+20".
        if ("1".equals(list.get(position).getStatus())){
            mHolder.tv_money.setText("+"+list.get(position).getPrice());
        }else if ("2".equals(list.get(position).getStatus())){
            mHolder.tv_money.setText("-"+list.get(position).getPrice());
        }else {
            mHolder.tv_money.setText(list.get(position).getPrice());
        }
        // The bz value goes into the remark field.
        mHolder.tv_mark.setText(list.get(position).getBz());
        return convertView;
    }

    /**
     * Static holder for the four text views of one wallet row.
     */
    static class ViewHolder {
        TextView tv_code;
        TextView tv_time;
        TextView tv_money;
        TextView tv_mark;
    }
}
