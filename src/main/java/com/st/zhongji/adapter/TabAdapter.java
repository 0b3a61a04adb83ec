package com.st.zhongji.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.bean.TabInfo;
import com.tb.framelibrary.base.MyBaseAdapter;

import java.util.List;

/**
 * The rows of an order-status filter pop-up; the chosen row is red.
 */
public class TabAdapter extends MyBaseAdapter {

    public TabAdapter(List<TabInfo> list, Context context) {
        super(list, context);
    }

    /**
     * Marks the row at selectedPosition as the chosen one and every other row as not chosen.
     */
    public void updateAdapter(int selectedPosition) {
        for (int i = 0; i < dataList.size(); i++) {
            ((TabInfo) dataList.get(i)).setSelected(i == selectedPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? (TextView) inflater.inflate(R.layout.item_tab, parent, false) : (TextView) convertView;
        TabInfo info = (TabInfo) dataList.get(position);
        row.setText(info.getTitle());
        row.setTextColor(ContextCompat.getColor(context, info.isSelected() ? R.color.mainTypeLine : R.color.blackColor));
        return row;
    }
}
