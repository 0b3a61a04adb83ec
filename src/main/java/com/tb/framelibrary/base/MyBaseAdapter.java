/*
 * Backs a list view with dataList and inflater, leaving getView to subclasses. getCount reports
 * zero for a null list, so the list never asks getItem for a position in that case. Each item's id
 * is simply its position.
 */
package com.tb.framelibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over dataList; subclasses write getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected List dataList;
    protected Context context;
    protected LayoutInflater inflater;

    public MyBaseAdapter(List dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check here; the adapter asks only for positions below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
