/*
 * Supplies one row per ConfirmOlderJson.Products entry to a list view, using the item_order_detail
 * layout for each row. getCount, getItem and getItemId all read the list given to the constructor
 * by position. getView inflates a row only when the list view has none to reuse, and then fills in
 * the picture, name, quantity and price on every call.
 */
package com.obnovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.R;
import com.obnovia.bean.ConfirmOlderJson;
import com.obnovia.utils.images.ImageLoaderOptions;

import java.util.List;

public class ConfirmOlderAdapter extends BaseAdapter {

    /**
     * Kept by reference and indexed by the position the list view passes in, so it must be
     * non-null and match what the view was last told.
     */
    private List<ConfirmOlderJson.Products> list;
    private Context context;
    public ConfirmOlderAdapter(Context context, List<ConfirmOlderJson.Products> list){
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
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null convertView means no row is free for reuse. Inflate one and store its child views
        // in a ViewHolder tag, so later binds skip findViewById.
        if (convertView==null){
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_detail,null);
            mHolder.img_older = (ImageView) convertView.findViewById(R.id.item_order_detail_iv_goods);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.item_order_detail_tv_prointro);
            mHolder.tv_count = (TextView) convertView.findViewById(R.id.item_order_detail_tv_pronum);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.item_order_detail_tv_proprice);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A path already starting with "http" loads as it is. Any other path gets the fixed
        // image-host prefix, so "a/b.jpg" becomes that prefix plus "a/b.jpg". getImg() is
        // dereferenced directly, so it must be non-null.
        if (list.get(position).getImg().startsWith("http")){
            ImageLoader.getInstance().displayImage(list.get(position).getImg(), mHolder.img_older, ImageLoaderOptions.getOptions());
        }else {
            ImageLoader.getInstance().displayImage("http://img.example:999/"+list.get(position).getImg(), mHolder.img_older, ImageLoaderOptions.getOptions());
        }
        mHolder.tv_name.setText(list.get(position).getPro_name());
        // The quantity gets an "x" prefix; a num of 3 shows as "x3".
        mHolder.tv_count.setText("x"+list.get(position).getNum());
        mHolder.tv_price.setText("￥"+list.get(position).getCart_price());
        return convertView;
    }
    /**
     * Caches the four child views of one inflated row so that rebinding a recycled row only sets
     * values.
     */
    class ViewHolder {
        private ImageView img_older;
        private TextView tv_name;
        private TextView tv_count;
        private TextView tv_price;
    }
}
