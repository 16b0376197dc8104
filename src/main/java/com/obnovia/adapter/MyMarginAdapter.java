/*
 * Shows XMJFBean records as rows with a code, a date, a signed amount and a remark, using the
 * item_mine_margin layout. Rows are reused through a ViewHolder tag. getView sets every field on
 * each call, so a recycled row shows only the current record.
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

public class MyMarginAdapter extends BaseAdapter {
    private Context mContext;
    private List<XMJFBean> mList;
    public MyMarginAdapter(Context mContext, List<XMJFBean> mList){
        this.mContext = mContext;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView==null){
            // View.inflate with a null root inflates the layout without attaching it to any
            // parent.
            convertView = View.inflate(mContext,R.layout.item_mine_margin,null);
            mHolder = new ViewHolder();
            mHolder.tv_num = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_number);
            mHolder.tv_date = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_date);
            mHolder.tv_cash = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_cash);
            mHolder.tv_mark = (TextView) convertView.findViewById(R.id.item_mine_margin_tv_mark);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_num.setText(mList.get(position).getCode());
        // DateUtils formats the add time down to the second.
        mHolder.tv_date.setText(DateUtils.TimeStamp2DateYYYYMMDDHHMMSS(mList.get(position).getAddtime()));
        // Status "1" puts "+" before the price, status "2" puts "-", and any other status,
        // including null, shows the price unchanged. For example, status "2" with price "50" reads
        // "-50". Putting the literal first means a null status does not throw.
        if ("1".equals(mList.get(position).getStatus())){
            mHolder.tv_cash.setText("+"+mList.get(position).getPrice());
        }else {
            if ("2".equals(mList.get(position).getStatus())){
                mHolder.tv_cash.setText("-"+mList.get(position).getPrice());
            }else {
                mHolder.tv_cash.setText(mList.get(position).getPrice());
            }
        }
        // The bz value fills the remark field.
        mHolder.tv_mark.setText(mList.get(position).getBz());
        return convertView;
    }

    /**
     * Holds the four text views of one row so rebinding skips the lookups.
     */
    class ViewHolder {
        TextView tv_num;
        TextView tv_date;
        TextView tv_cash;
        TextView tv_mark;
    }
}
