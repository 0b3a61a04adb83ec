/*
 * Shows the products of one delivery order and, after them, one row with the order total and the
 * delivery fee. As in GetGoodPayAdapter, the count includes one row past the data and view types 0
 * and 1 separate product rows from the total row. setSurePrice stores both amounts and redraws.
 * Every amount arrives as a string and goes through money, which turns null or empty into 0.00.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.util.GoodGlideUtil;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;

import java.util.List;

/**
 * The products of a delivery order, one row each, and a last row with the order's total and its
 * delivery fee.
 */
public class MainDetailAdapter extends MyBaseAdapter {

    /**
     * Image base read once from shared preferences; product image paths are appended to it.
     */
    private final String headUrl;
    /**
     * Order total as a string; null until setSurePrice, shown then as 0.00.
     */
    private String total;
    /**
     * Delivery fee as a string; null until setSurePrice, shown then as 0.00.
     */
    private String fee;

    public MainDetailAdapter(List<MainInfo.OrdersBean.ProductsBean> products, Context context) {
        super(products, context);
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    /**
     * Both amounts are replaced together and the list is redrawn, so the total row never mixes an
     * old amount with a new one.
     */
    public void setSurePrice(String total, String fee) {
        this.total = total;
        this.fee = fee;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the total, so 2 products report 3 rows.
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 products, positions 0 and 1 are type 0 and position 2 is type 1.
        return position < super.getCount() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position equal to the product count is the total row.
        if (position == super.getCount()) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_main_detail_total, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_total)).setText(context.getString(R.string.myorder_total, money(total)));
            ((TextView) convertView.findViewById(R.id.tv_fee)).setText(context.getString(R.string.myorder_fee, money(fee)));
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dispatch_order_product, parent, false);
        }
        // Lower positions index the product list directly, because the total row is only ever the
        // last one.
        MainInfo.OrdersBean.ProductsBean product = (MainInfo.OrdersBean.ProductsBean) dataList.get(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.goodPicture);
        // With an empty image path the default picture is set directly, rather than loading
        // headUrl on its own.
        if (StringUtils.isEmpty(product.getImage())) {
            picture.setImageResource(R.mipmap.default_img);
        } else {
            GoodGlideUtil.LoadImage(context, headUrl + product.getImage(), picture, ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
        }
        ((TextView) convertView.findViewById(R.id.goodName)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.goodDetail)).setText(product.getSpecification());
        ((TextView) convertView.findViewById(R.id.goodPrice)).setText(context.getString(R.string.money) + money(product.getPrice()));
        ((TextView) convertView.findViewById(R.id.goodNum)).setText(context.getString(R.string.x) + product.getQuantity());
        // The price goes through money, so "8" shows as 8.00 and a missing price as 0.00.
        return convertView;
    }

    /**
     * Turns an amount string into two decimals: "12.5" gives "12.50" and null or "" gives "0.00".
     * A non-numeric string throws NumberFormatException, and String.format uses the default
     * locale, so some locales print a comma as the decimal separator.
     */
    private static String money(String value) {
        return String.format("%.2f", StringUtils.isEmpty(value) ? 0 : Double.parseDouble(value));
    }
}
