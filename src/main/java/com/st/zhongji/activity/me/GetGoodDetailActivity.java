/*
 * Builds a read-only order page from data passed in the Intent, with no network request. initData
 * takes the serialized order list and an index, fills the header texts, then inflates one row per
 * product into a LinearLayout. statusName turns the numeric status into a string resource. Product
 * images are loaded from the stored "headUrl" prefix followed by each product's own path.
 */
package com.st.zhongji.activity.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.GetGoodOrderInfo;
import com.st.zhongji.util.GoodGlideUtil;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import java.util.List;

/**
 * 订单详情 of a purchase order: the order at "position" in the list "goodSonList" that the order
 * list hands on, with its status, number, time, products with their prices and quantities, and total.
 */
public class GetGoodDetailActivity extends MyBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_get_good_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(R.string.mainBt03)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // The whole list arrives as one Serializable extra; "position", which defaults to 0, picks
        // the order from it.
        List<GetGoodOrderInfo.OrdersBean> orders = (List<GetGoodOrderInfo.OrdersBean>) getIntent().getSerializableExtra("goodSonList");
        GetGoodOrderInfo.OrdersBean order = orders.get(getIntent().getIntExtra("position", 0));
        ((TextView) findViewById(R.id.tv_status)).setText(statusName(order.getOrder_status_id()));
        ((TextView) findViewById(R.id.tv_order_sn)).setText(getString(R.string.mainBt47) + order.getOrder_sn());
        ((TextView) findViewById(R.id.tv_time)).setText(getString(R.string.lay_order_time) + TimeUtil.stampToDate(order.getCreateTime()));
        ((TextView) findViewById(R.id.tv_total)).setText(getString(R.string.getGood11) + getString(R.string.money)
                + String.format("%.2f", Double.valueOf(order.getTotal())));

        // Each product's image path is put after this stored prefix to form the address that is
        // loaded.
        String headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
        LinearLayout products = (LinearLayout) findViewById(R.id.ll_products);
        for (GetGoodOrderInfo.OrdersBean.ProductsBean product : order.getProducts()) {
            // Inflating with the parent but attachToRoot false gives the row the LinearLayout's
            // layout params; addView at the end of the loop attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.item_get_good_detail, products, false);
            ImageView image = (ImageView) row.findViewById(R.id.iv_image);
            // A product with no image path gets the default picture directly; any other path is
            // loaded through GoodGlideUtil, which is given the default and error pictures.
            if (StringUtils.isEmpty(product.getImage())) {
                image.setImageResource(R.mipmap.default_img);
            } else {
                GoodGlideUtil.LoadImage(context, headUrl + product.getImage(), image, ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
            }
            ((TextView) row.findViewById(R.id.tv_name)).setText(product.getName() + "\n" + product.getSpec_name());
            ((TextView) row.findViewById(R.id.tv_amount)).setText(getString(R.string.money)
                    + String.format("%.2f", Double.valueOf(product.getPrice())) + "\n" + getString(R.string.x) + product.getQuantity());
            products.addView(row);
        }
    }

    /** The names the order list gives the statuses 1, 2, 3 and 5. */
    private static int statusName(int status) {
        // Statuses 1, 2 and 3 each have their own name; every other value, 5 included, falls to
        // user29.
        switch (status) {
            case 1:
                return R.string.user26;
            case 2:
                return R.string.user27;
            case 3:
                return R.string.user28;
            default:
                return R.string.user29;
        }
    }
}
