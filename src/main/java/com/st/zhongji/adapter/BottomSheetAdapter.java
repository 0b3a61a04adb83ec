/*
 * Keeps a cart list and its totals in step. The list passed in is the adapter's data and is edited
 * in place, so the caller's list loses removed products too. Each row's AmountView and delete
 * button change a product's buyNum and remove the product at zero. changed() then recounts
 * quantity and price from the whole remaining list and writes them to the two TextViews.
 * totalPriceView and carBadge have to be set before any change, because changed() writes to both,
 * while the listener is optional.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.BigDecimalUtil;
import com.st.zhongji.view.AmountView;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.util.SpannableStringUtils;

import java.util.List;

/**
 * The rows of the cart sheet: each chosen product with its quantity, which can be changed or
 * deleted. After each change the sheet's total and badge follow, and the listener is told.
 */
public class BottomSheetAdapter extends MyBaseAdapter {

    /**
     * The same list given to the base adapter; products are removed from it in place.
     */
    private final List<ParentInfo.CatalogsBean.ProductsBean> selectList;
    private TextView totalPriceView;
    private TextView carBadge;
    private BottomGoodsChangeListener goodsChangeListener;
    /**
     * goodTotalNum and totalPrice can be seeded through the setters, but changed() rebuilds both
     * from selectList, so a seeded value lasts only until the first change.
     */
    private int goodTotalNum;
    private double totalPrice;

    public interface BottomGoodsChangeListener {
        void goodsChange(double totalPrice, int goodNum, List<ParentInfo.CatalogsBean.ProductsBean> selectList);
    }

    public BottomSheetAdapter(List<ParentInfo.CatalogsBean.ProductsBean> selectList, Context context) {
        super(selectList, context);
        this.selectList = selectList;
    }

    public void totalPriceView(TextView totalPriceView) {
        this.totalPriceView = totalPriceView;
    }

    public void setCarBadge(TextView carBadge) {
        this.carBadge = carBadge;
    }

    public void setGoodsChangeListener(BottomGoodsChangeListener goodsChangeListener) {
        this.goodsChangeListener = goodsChangeListener;
    }

    public void setGoodTotalNum(int goodTotalNum) {
        this.goodTotalNum = goodTotalNum;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ParentInfo.CatalogsBean.ProductsBean> getSelectList() {
        return selectList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_bottom_sheet, parent, false);
        }
        final ParentInfo.CatalogsBean.ProductsBean product = selectList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(product.getName() + " " + product.getSpec_name());
        ((TextView) view.findViewById(R.id.tv_price)).setText(context.getString(R.string.money) + String.format("%.2f", product.getPrice()));
        AmountView amountView = (AmountView) view.findViewById(R.id.amountView);
        amountView.setAddCar(false);
        // Every row gets the same limit of 99 through setGoods_storage.
        amountView.setGoods_storage(99);
        // The number shown is taken from buyNum each time the row is bound, so a reused view shows
        // its new product's quantity.
        amountView.setCenterText(product.getBuyNum() + "");
        // A new listener is set on each bind and replaces the one left from the view's previous
        // product.
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, View img, int amount) {
                product.setBuyNum(amount);
                // At zero the product leaves the list, the same as with the delete button.
                if (amount == 0) {
                    selectList.remove(product);
                }
                changed();
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buyNum goes to 0 along with the removal, matching a count brought down to zero.
                product.setBuyNum(0);
                selectList.remove(product);
                changed();
            }
        });
        return view;
    }

    /**
     * Recounts the cart from the rows left and shows it.
     */
    private void changed() {
        // Both totals restart from zero and are rebuilt from the list each time, so removed
        // products drop out without being subtracted.
        goodTotalNum = 0;
        totalPrice = 0;
        for (ParentInfo.CatalogsBean.ProductsBean product : selectList) {
            goodTotalNum += product.getBuyNum();
            // Price times quantity, summed through BigDecimalUtil; 2 at 9.90 plus 1 at 0.10 gives
            // 19.90.
            totalPrice = BigDecimalUtil.add(totalPrice, BigDecimalUtil.mul(product.getBuyNum(), product.getPrice()));
        }
        // Shows the yuan sign and the total to two decimals, such as ¥ 19.90, built with
        // SpannableStringUtils at proportion 1.2.
        totalPriceView.setText(SpannableStringUtils.getBuilder("").append("¥").setProportion(1.2f)
                .append(" ").append(String.format("%.2f", totalPrice)).setProportion(1.2f).create());
        carBadge.setText(String.valueOf(goodTotalNum));
        // Redraws the rows, so a removed product disappears from the sheet.
        notifyDataSetChanged();
        // The listener gets the new totals and the same list object after the views are updated.
        if (goodsChangeListener != null) {
            goodsChangeListener.goodsChange(totalPrice, goodTotalNum, selectList);
        }
    }
}
