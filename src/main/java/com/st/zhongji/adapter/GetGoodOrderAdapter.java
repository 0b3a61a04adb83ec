/*
 * Shows a fetched purchase order's products with GetGoodPayAdapter's layouts and total row,
 * replacing only the way one product row reads its bean.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.view.View;

import com.st.zhongji.bean.GetGoodOrderInfo;

import java.util.List;

/**
 * The products of an existing purchase order on the pay screen, with the total last.
 */
public class GetGoodOrderAdapter extends GetGoodPayAdapter {

    /**
     * The raw cast lets purchase-order products pass the parent constructor, which is typed for
     * catalogue products; each element is cast back in product, so only that method depends on the
     * real type.
     */
    @SuppressWarnings("unchecked")
    public GetGoodOrderAdapter(List<GetGoodOrderInfo.OrdersBean.ProductsBean> dataList, Context context) {
        super((List) dataList, context);
    }

    @Override
    protected View product(int position, View view) {
        GetGoodOrderInfo.OrdersBean.ProductsBean bean = (GetGoodOrderInfo.OrdersBean.ProductsBean) dataList.get(position);
        // The price arrives as a string and is parsed here, so a null or non-numeric price throws
        // when this row is bound.
        return bind(view, bean.getImage(), bean.getName() + "\n" + bean.getSpec_name(), Double.valueOf(bean.getPrice()), bean.getQuantity());
    }
}
