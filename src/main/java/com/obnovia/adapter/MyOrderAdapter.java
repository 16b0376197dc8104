/*
 * Lists MyOrderBean orders, one row each. A row shows the order code, a summary of item count and
 * total paid, a status label, and a nested MyListView of the order's products. On each bind,
 * getView builds a new MyOrderGoodsAdapter over that order's getDd() list and sets it on the
 * nested list. This keeps the nested rows in step with the current order even when the outer row
 * is recycled.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.R;
import com.obnovia.bean.MyOrderBean;
import com.obnovia.view.MyListView;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private List<MyOrderBean> list;
    private Context context;
    private String paymethod = "";
    public MyOrderAdapter(Context context,List<MyOrderBean> list){
        this.list = list;
        this.context = context;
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
    /**
     * Replaced on every getView call, so it only ever holds the product adapter of the row bound
     * most recently.
     */
    private MyOrderGoodsAdapter mAdapter;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        getItemViewType(position);
        if (convertView==null){
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_order,null);
            mHolder.tv_goodno = (TextView) convertView.findViewById(R.id.item_my_order_tv_goodno);
            mHolder.tv_ordercode = (TextView) convertView.findViewById(R.id.item_my_order_tv_code);
            mHolder.tv_state = (TextView) convertView.findViewById(R.id.item_my_order_tv_state);
            mHolder.lv_goods = (MyListView) convertView.findViewById(R.id.item_my_order_lv_goods);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_ordercode.setText(list.get(position).getOrder_code());
        // Joins the item count and the total price with fixed label text; nums 2 and total 30 put
        // 2 and 30 into those places.
        mHolder.tv_goodno.setText("共"+list.get(position).getNums()+"件  "+"商品"+"  实付:"+list.get(position).getTotal_price());
        // States "0" to "5" each select one fixed status label. Putting the literal first lets a
        // null state match none of them without throwing.
        if ("0".equals(list.get(position).getState())){
            mHolder.tv_state.setText("待付款");
        }else if ("1".equals(list.get(position).getState())){
            mHolder.tv_state.setText("待发货");
        }else if ("2".equals(list.get(position).getState())){
            mHolder.tv_state.setText("待收货");
        }else if ("3".equals(list.get(position).getState())){
            mHolder.tv_state.setText("已完成");
        }else if ("4".equals(list.get(position).getState())){
            mHolder.tv_state.setText("已过期");
        }else if ("5".equals(list.get(position).getState())){
            mHolder.tv_state.setText("已取消");
        }

        // A new nested adapter is built for each bind, because a recycled row's nested list may
        // still hold another order's products.
        mAdapter = new MyOrderGoodsAdapter(context,list.get(position).getDd());
        mHolder.lv_goods.setAdapter(mAdapter);
        return convertView;
    }
    /**
     * Caches the summary, code and state text views and the nested list for one row.
     */
    class ViewHolder {
        private TextView tv_goodno;
        private TextView tv_ordercode;
        private TextView tv_state;
        private MyListView lv_goods;
    }

}
