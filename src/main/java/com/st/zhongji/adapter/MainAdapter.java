/*
 * Fills one row per delivery order with the customer's name, phone, address and estimated receive
 * time, plus the order total and the delivery fee. A tap starts DispatchDetailActivity with the
 * whole list, the row's position and the order's lnglat, so the detail screen finds the order by
 * index in the list. The adapter keeps no state of its own beyond what the base holds.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.activity.main.DispatchDetailActivity;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.base.MyBaseAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 主页 list: the business's new orders (status "1"). A row shows the customer, the address, the
 * estimated delivery and the totals; a tap opens the order's detail, where it is taken or offered.
 */
public class MainAdapter extends MyBaseAdapter {

    public MainAdapter(List<MainInfo.OrdersBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main, parent, false);
        }
        // Final because the click listener created below captures it.
        final MainInfo.OrdersBean order = (MainInfo.OrdersBean) dataList.get(position);
        // The money sign is looked up on every bind and put before both amounts.
        String money = context.getResources().getString(R.string.money);
        ((TextView) convertView.findViewById(R.id.location)).setText(order.getName() + "   " + order.getPhone() + "\n" + order.getAddress()
                + "\n" + context.getResources().getString(R.string.myOrder16) + TimeUtil.stampToDate(order.getEstReceiveDate()));
        ((TextView) convertView.findViewById(R.id.goodTotalPrice)).setText("合计：" + money + String.format("%.2f", order.getDeliverTotal()));
        ((TextView) convertView.findViewById(R.id.shipping_fee)).setText("配送服务费：" + money + order.getDeliverFee());
        // The listener is set again on each bind, so a recycled row opens the order now at its
        // position rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cast to Serializable for the extra; if its runtime class does not
                // implement Serializable the cast throws on the tap.
                context.startActivity(new Intent(context, DispatchDetailActivity.class)
                        .putExtra("goodSonList", (Serializable) dataList).putExtra("position", position).putExtra("lnglat", order.getLnglat()));
            }
        });
        // The total is formatted to two decimals while the fee string is shown as it arrived.
        return convertView;
    }
}
