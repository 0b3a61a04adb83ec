/*
 * Fills search result rows from the product list held by the base adapter: the image, the name
 * with its spec, sales, price, quantity and a row of label chips. Every time a row is bound, its
 * labels are rebuilt as new TextViews inside the row's flow layout.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.GoodGlideUtil;
import com.st.zhongji.view.SearchFlowLayout;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends MyBaseAdapter {

    private List<ParentInfo.CatalogsBean.ProductsBean> selectList;
    private ViewHolder viewHolder;
    /**
     * One params object shared by every label chip in every row, so all chips get the same 5 px
     * right and 10 px bottom margins.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    private String headUrl;


    public SearchListAdapter(List dataList, Context context ) {
        super(dataList, context);

        selectList = new ArrayList<>();
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The holder is kept in the row's tag so a recycled row skips the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // 添加数据
        ParentInfo.CatalogsBean.ProductsBean bean = (ParentInfo.CatalogsBean.ProductsBean) dataList.get(position);
        // An empty image path shows the default picture; otherwise the path is appended to
        // headUrl.
        if(StringUtils.isEmpty(bean.getImage())) {
            viewHolder.picture.setImageResource(R.mipmap.default_img);
        }else {
            GoodGlideUtil.LoadImage(context, headUrl + bean.getImage(), viewHolder.picture, ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
        }
        // The name and the spec go on two lines of the same text view.
        viewHolder.content.setText(bean.getName()+"\n"+bean.getSpec_name());
        viewHolder.sale.setText(context.getResources().getString(R.string.getGood02)+bean.getSale());
        // A price of 9.9 shows as ￥9.90, with the sign at 0.8 scale and the digits at 1.2, both in
        // the mainTypeLine colour.
        viewHolder.price.setText(SpannableStringUtils.getBuilder("￥").setProportion(0.8f).setForegroundColor(context.getResources().getColor(R.color.mainTypeLine)).append(String.format("%.2f", Double.valueOf(bean.getPrice()))).setProportion(1.2f).setForegroundColor(context.getResources().getColor(R.color.mainTypeLine)).create());
        // Clearing is needed because the flow layout belongs to a recycled row and would otherwise
        // keep the previous product's labels next to the new ones.
        viewHolder.quality.removeAllViews();
        // getLabelInfo adds chips through the viewHolder field, so it must run after that field is
        // set for this row.
        getLabelInfo(bean.getLabel());
        viewHolder.num.setText(SpannableStringUtils.getBuilder(context.getResources().getString(R.string.x)).setProportion(0.8f).append(""+bean.getBuyNum()).create());
        return view;
    }

    /**
     * Adds one chip per label, so an empty list adds none. Sizes are raw pixels: 22 px text, 10 px
     * horizontal padding and 6 px vertical padding.
     */
    private void getLabelInfo(List<String> labels) {
        for (int j = 0; j < labels.size(); j++) {
            if (j == 0) {
                // Both branches set the same margins, so the first label is spaced like the rest.
                layoutParams.setMargins(0, 0, 5, 10);
            } else {
                layoutParams.setMargins(0, 0, 5, 10);
            }

            TextView label = new TextView(context);
            label.setText(labels.get(j));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f);
            label.setPadding(10, 6, 10, 6);
            label.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_collection_yellow));
            label.setTextColor(ContextCompat.getColor(context, R.color.collectionYellow01));
            viewHolder.quality.addView(label, layoutParams);
        }
    }


    class ViewHolder {
        ImageView picture;
        TextView content;
        SearchFlowLayout quality;
        TextView price;
        TextView sale;
        TextView num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
