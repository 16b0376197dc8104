/*
 * Lists MessageBean messages as expandable rows. Each row shows a title and a formatted add time,
 * and tapping the header shows or hides a panel with the message text and a detail link. The
 * detail link opens OrderDetailActivity through AppManager, passing the message's code as the
 * "code" extra. getView reuses rows through a ViewHolder tag and attaches new click listeners on
 * every bind. That way each listener captures the position and holder of the item the row
 * currently shows.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovia.R;
import com.obnovia.activity.OrderDetailActivity;
import com.obnovia.app.AppManager;
import com.obnovia.bean.MessageBean;
import com.obnovia.utils.DateUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
    private Context mContext;
    private List<MessageBean> list;
    private PopupWindow contentWindow;
    public MessageAdapter(Context mContext, List<MessageBean> list){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView==null){
            // The header and the content panel both come from the single item_message layout, so
            // one holder covers the whole row.
            convertView = View.inflate(mContext, R.layout.item_message,null);
            mHolder = new ViewHolder();
            mHolder.ll_msg = (LinearLayout) convertView.findViewById(R.id.item_message_ll_msg);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.item_message_tv_title);
            mHolder.tv_addtime = (TextView) convertView.findViewById(R.id.item_message_tv_addtime);

            mHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.item_message_content_ll_content);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.item_message_content_tv_content);
            mHolder.tv_detail = (TextView) convertView.findViewById(R.id.item_message_content_tv_detail);

            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_title.setText(list.get(position).getTitle());
        // DateUtils turns the stored add time into text that runs from the year to the second.
        mHolder.tv_addtime.setText(DateUtils.TimeStamp2DateYYYYMMDDHHMMSS(list.get(position).getAddtime()));
        mHolder.tv_content.setText(list.get(position).getContent());
        // Set again on every bind, so a recycled row opens the order of the item it now shows, not
        // the one it showed before.
        mHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // position is final so the anonymous listener can capture it; the code is read at
                // tap time, not at bind time.
                intent.putExtra("code",list.get(position).getCode());
                AppManager.getAppManager().startNextActivity(mContext, OrderDetailActivity.class,intent);
            }
        });
        mHolder.ll_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between VISIBLE and GONE. GONE removes the panel from layout, so the
                // row shrinks back to its header. A panel in any state other than VISIBLE is shown
                // on the next tap.
                if(mHolder.ll_content.getVisibility() == View.VISIBLE) {
                    mHolder.ll_content.setVisibility(View.GONE);
                } else {
                    mHolder.ll_content.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter. Its fields are filled once, when the
     * row is inflated.
     */
    static class ViewHolder{
        LinearLayout ll_msg;
        LinearLayout ll_content;
        TextView tv_title;
        TextView tv_addtime;
        TextView tv_content;
        TextView tv_detail;
    }
}
