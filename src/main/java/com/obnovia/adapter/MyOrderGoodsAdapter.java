/*
 * Shows the MyOrderBean.Product entries of a single order in the item_order_detail layout.
 * MyOrderAdapter uses it as the nested list inside each order row. getView reuses rows through a
 * ViewHolder tag. On each bind it loads the product picture through ImageLoader and sets the name,
 * price and quantity.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.R;
import com.obnovia.bean.MyOrderBean;
import com.obnovia.utils.images.ImageLoaderOptions;

import java.util.List;

public class MyOrderGoodsAdapter extends BaseAdapter {
    private List<MyOrderBean.Product> list;
    private Context context;

    public MyOrderGoodsAdapter(Context context, List<MyOrderBean.Product>list){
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // The inflater comes from the context given to the constructor, so rows pick up that
        // context's theme.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView==null){
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_detail,null);
            mHolder.img_icon = (ImageView) convertView.findViewById(R.id.item_order_detail_iv_goods);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.item_order_detail_tv_prointro);
            mHolder.tv_num = (TextView) convertView.findViewById(R.id.item_order_detail_tv_pronum);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.item_order_detail_tv_proprice);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The image is requested only when getImg() is non-empty. Because there are no braces,
        // this if governs the whole if/else below it. A path starting with "http" loads as it is,
        // and any other path gets the fixed image-host prefix.
        if (!TextUtils.isEmpty(list.get(position).getImg()))
        if (list.get(position).getImg().startsWith("http")){
            ImageLoader.getInstance().displayImage(list.get(position).getImg(), mHolder.img_icon, ImageLoaderOptions.getOptions());
        }else {
            ImageLoader.getInstance().displayImage("http://img.example:999/"+list.get(position).getImg(), mHolder.img_icon, ImageLoaderOptions.getOptions());
        }
        mHolder.tv_name.setText(list.get(position).getPro_name());
        // The price gets a "¥" prefix; a price of "12.5" shows as "¥12.5".
        mHolder.tv_price.setText("¥"+list.get(position).getPro_price());
        // The quantity gets "x " before it, with a space; a buy_num of 2 reads "x 2".
        mHolder.tv_num.setText("x "+list.get(position).getBuy_num());
        return convertView;
    }

    /**
     * Holds the picture and three text views of one product row.
     */
    class ViewHolder {
        private ImageView img_icon;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_num;
    }
}
