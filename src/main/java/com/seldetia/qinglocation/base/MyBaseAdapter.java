/*
 * Base for ListView adapters that keep their rows in a raw List and answer count, item and id from
 * it, leaving getView to subclasses.
 */
package com.seldetia.qinglocation.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the context and the rows; subclasses build the views.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context context;
    protected List dataList = new ArrayList();

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List dataList) {
        // Keeps the caller's list object itself, so later changes to it appear after the next
        // notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it shifts when rows are inserted or removed.
        return position;
    }
}
