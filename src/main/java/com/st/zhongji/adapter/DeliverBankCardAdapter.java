package com.st.zhongji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.st.zhongji.bean.DelivererInfo;
import com.tb.framelibrary.base.MyBaseAdapter;

import java.util.List;

/**
 * The deliverer's bank cards, shown as BankCardAdapter shows the business's. BindAccountActivity
 * only declares a field of this type.
 */
public class DeliverBankCardAdapter extends MyBaseAdapter {

    public DeliverBankCardAdapter(List<DelivererInfo.CardEntity> cards, Context context) {
        super(cards, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DelivererInfo.CardEntity card = (DelivererInfo.CardEntity) getItem(position);
        return BankCardAdapter.row(inflater, convertView, parent, card.getBankName(), card.getBankNo());
    }
}
