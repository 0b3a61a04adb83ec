package com.st.zhongji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.bean.AgentInfo;
import com.tb.framelibrary.base.MyBaseAdapter;

import java.util.List;

/**
 * The business's bank cards in BindAccountActivity: the bank and the card number with all but the
 * last four digits hidden. A tap on a row is handled by the list's item listener.
 */
public class BankCardAdapter extends MyBaseAdapter {

    public BankCardAdapter(List<AgentInfo.CardEntity> cards, Context context) {
        super(cards, context);
    }

    /**
     * Shows this list from now on.
     */
    public void notifyAdapter(List<AgentInfo.CardEntity> cards) {
        dataList = cards;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentInfo.CardEntity card = (AgentInfo.CardEntity) getItem(position);
        return row(inflater, convertView, parent, card.getBankName(), card.getBankNo());
    }

    static View row(LayoutInflater inflater, View convertView, ViewGroup parent, String bankName, String bankNo) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank_card, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(bankName);
        ((TextView) convertView.findViewById(R.id.tv_bank_no)).setText(mask(bankNo));
        return convertView;
    }

    /**
     * "6222020200112233445" gives "**** 3445".
     */
    public static String mask(String bankNo) {
        return bankNo.length() <= 4 ? bankNo : "**** " + bankNo.substring(bankNo.length() - 4);
    }
}
