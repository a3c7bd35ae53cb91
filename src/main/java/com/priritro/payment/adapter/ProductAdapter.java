/*
 * List adapter for product tiles in which one position is marked focused. Each row's image URL
 * comes from the map key "bigPic": the focused row loads that URL unchanged and shows the "ok"
 * background, while every other row loads a "_onblur" variant of the same name with the background
 * cleared. update(position) moves the focus and redraws all rows, and FinalBitmap fetches each
 * image into the row's ImageView.
 */
package com.priritro.payment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.payment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("SetJavaScriptEnabled")
public class ProductAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> listData;
    /**
     * Compared with an int in getView, which unboxes it, so it must not be null once rows are
     * drawn.
     */
    private Integer focusedNum;

    public ProductAdapter(Context context, List<HashMap<String, Object>> listData, Integer focusedNum) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no rows are drawn.
        this.listData = (listData == null) ? new ArrayList<HashMap<String, Object>>() : listData;
        this.focusedNum = focusedNum;
    }

    public void update(int position) {
        focusedNum = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.listData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = new Viewholder();
        Viewholder holder;
        // Inflates and looks up the views only for a new row; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_payment_product, null);
            holder = new Viewholder();
            holder.productImage = (ImageView) convertView.findViewById(R.id.phone_iv_item_product);
            holder.okTv = (TextView) convertView.findViewById(R.id.phone_iv_item_product_ok);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        // Every map must hold a non-null "bigPic", since toString is called on it directly.
        String productImage = this.listData.get(position).get("bigPic").toString();
        // Example: "pics/a.png" gives suffix "png" and base "pics/a", rebuilt as "pics/a.png" when
        // focused or "pics/a_onblur.png" otherwise.
        String suffix = productImage.substring(productImage.lastIndexOf(".") + 1, productImage.length());
        String uri = productImage.replace("." + suffix, "");
        if (focusedNum == position) {
            uri = uri + "." + suffix;
            holder.okTv.setBackgroundResource(R.drawable.ok);
        } else {
            uri = uri + "_onblur." + suffix;
            // Resource 0 clears the background, needed because a recycled row may still carry the
            // "ok" drawable.
            holder.okTv.setBackgroundResource(0);
        }
        FinalBitmap.create(context).display(holder.productImage, uri);
        return convertView;
    }

    private class Viewholder {
        private ImageView productImage;
        private TextView okTv;
    }
}
