/*
 * Lists the products of an order being paid and adds one row after them with the amount due.
 * getCount reports one row past the data, getItemViewType gives product rows type 0 and the extra
 * row type 1, and getView chooses the layout by position. A product row goes through product,
 * which reads the bean, and then through bind, which fills the views, so a subclass overrides only
 * product. setSurePrice stores the amount and redraws the list.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.GoodGlideUtil;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import java.util.List;

/**
 * The products of an order being paid, one row each, and a last row with the total.
 */
public class GetGoodPayAdapter extends MyBaseAdapter {

    /**
     * Amount shown on the total row, as a decimal string; until setSurePrice is called it is null
     * and the row reads 0.00.
     */
    private String surePrice;
    private final String headUrl;

    public GetGoodPayAdapter(List<ParentInfo.CatalogsBean.ProductsBean> dataList, Context context) {
        super(dataList, context);
        // Image base read once from shared preferences; bind appends each product's image path to
        // it.
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    public void setSurePrice(String surePrice) {
        this.surePrice = surePrice;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the total, so a list of 3 products reports 4 rows.
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 products, positions 0 to 2 are type 0 and position 3 is type 1, which keeps total
        // views and product views in separate recycle pools.
        return position < super.getCount() ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The position just past the data is the total row; with 3 products that is position 3.
        if (position == super.getCount()) {
            // A recycled view is cast straight to TextView, which depends on getItemViewType
            // handing back only an earlier total view here.
            TextView total = view == null ? (TextView) inflater.inflate(R.layout.item_pay_total, parent, false) : (TextView) view;
            total.setText(context.getString(R.string.getGood11) + context.getString(R.string.money)
                    + String.format("%.2f", surePrice == null ? 0 : Double.valueOf(surePrice)));
            return total;
        }
        // A recycled product view keeps its old texts and picture until bind overwrites them.
        return product(position, view == null ? inflater.inflate(R.layout.item_pay_good, parent, false) : view);
    }

    protected View product(int position, View view) {
        ParentInfo.CatalogsBean.ProductsBean bean = (ParentInfo.CatalogsBean.ProductsBean) dataList.get(position);
        return bind(view, bean.getImage(), bean.getName() + "\n" + bean.getSpec_name(), bean.getPrice(), bean.getBuyNum());
    }

    /**
     * Shared by both pay adapters: the price is formatted to two decimals after the money sign, so
     * 12.5 shows as 12.50, and the quantity follows the R.string.x text.
     */
    protected View bind(View view, String image, String content, double price, int num) {
        GoodGlideUtil.LoadImage(context, headUrl + image, (ImageView) view.findViewById(R.id.picture),
                ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((TextView) view.findViewById(R.id.price)).setText(context.getString(R.string.money) + String.format("%.2f", price));
        ((TextView) view.findViewById(R.id.num)).setText(context.getString(R.string.x) + num);
        return view;
    }
}
