/*
 * Shows OrderDetailBean products with picture, name, price and quantity in the item_order_detail
 * layout. getView reuses rows through a static ViewHolder tag. On every bind it resolves the image
 * source, so no row keeps a previous item's data.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.R;
import com.obnovia.bean.OrderDetailBean;
import com.obnovia.utils.images.ImageLoaderOptions;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailBean> list;
    public OrderDetailAdapter(Context mContext,List<OrderDetailBean> list){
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
            // View.inflate with a null root builds a new, unattached row from item_order_detail.
            convertView = View.inflate(mContext, R.layout.item_order_detail,null);
            mHolder = new ViewHolder();
            mHolder.img_goods = (ImageView) convertView.findViewById(R.id.item_order_detail_iv_goods);
            mHolder.pro_intro = (TextView) convertView.findViewById(R.id.item_order_detail_tv_prointro);
            mHolder.pro_price = (TextView) convertView.findViewById(R.id.item_order_detail_tv_proprice);
            mHolder.pro_num = (TextView) convertView.findViewById(R.id.item_order_detail_tv_pronum);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty image clears the picture, so a recycled row keeps none of another item's.
        if (TextUtils.isEmpty(list.get(position).getImg())){
            ImageLoader.getInstance().displayImage(null, mHolder.img_goods, ImageLoaderOptions.getOptions());
        }else if (list.get(position).getImg().startsWith("http")){
            ImageLoader.getInstance().displayImage(list.get(position).getImg(), mHolder.img_goods, ImageLoaderOptions.getOptions());
        }else {
            // A relative path gets the fixed image-host prefix; "p/1.png" becomes that prefix plus
            // "p/1.png".
            ImageLoader.getInstance().displayImage("http://img.example:999/"+list.get(position).getImg(), mHolder.img_goods, ImageLoaderOptions.getOptions());
        }
        mHolder.pro_intro.setText(list.get(position).getPro_name());
        // The price gets the full-width "￥" prefix.
        mHolder.pro_price.setText("￥"+list.get(position).getPro_price());
        // The quantity gets "×" before it; a buy_num of 4 shows "×4".
        mHolder.pro_num.setText("×"+list.get(position).getBuy_num());
        return convertView;
    }
    /**
     * Static holder for the picture and three text views of one detail row.
     */
    static class ViewHolder {
        ImageView img_goods;
        TextView pro_intro;
        TextView pro_price;
        TextView pro_num;

    }
}
