/*
 * Each product row is inflated only when no recycled view is given and every text and picture is
 * then set again, so a reused row never keeps another product's values. The picture address is the
 * "headUrl" value, read once from the shared user store when the adapter is built, joined with the
 * product's image path. Price and quantity are shown after the R.string.money and R.string.x
 * resources.
 */
package com.st.dispatch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.dispatch.bean.MainOrderInfo;
import com.st.zhongji.R;
import com.st.zhongji.util.GoodGlideUtil;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;

import java.util.List;

/**
 * The products of a deliverer's order in the detail sheet: picture, name, specification, price and
 * quantity.
 */
public class DispatchOrderAdapter extends MyBaseAdapter {

    /**
     * Read once in the constructor, so a later change to the stored "headUrl" is not seen by an
     * adapter that already exists.
     */
    private final String headUrl;

    public DispatchOrderAdapter(List<MainOrderInfo.OrdersBean.ProductsBean> list, Context context) {
        super(list, context);
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dispatch_order_product, parent, false);
        }
        // The constructor only takes a list of ProductsBean, which is what makes this cast hold.
        MainOrderInfo.OrdersBean.ProductsBean product = (MainOrderInfo.OrdersBean.ProductsBean) dataList.get(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.goodPicture);
        // With an empty image path nothing is loaded from the network and the default picture is
        // shown at once. Otherwise the loader gets the joined address together with the default
        // and error pictures.
        if (StringUtils.isEmpty(product.getImage())) {
            picture.setImageResource(R.mipmap.default_img);
        } else {
            GoodGlideUtil.LoadImage(context, headUrl + product.getImage(), picture, ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
        }
        ((TextView) convertView.findViewById(R.id.goodName)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.goodDetail)).setText(product.getSpecification());
        ((TextView) convertView.findViewById(R.id.goodPrice)).setText(context.getString(R.string.money) + product.getPrice());
        ((TextView) convertView.findViewById(R.id.goodNum)).setText(context.getString(R.string.x) + product.getQuantity());
        return convertView;
    }
}
