/*
 * getView reuses a recycled row when there is one and fills it with name and phone, detailed
 * address and formatted time from a BeanQueryLocusByUserId.DataBean. It also sets a click listener
 * that opens WxDxMapActivity with that position's fields as extras.
 */
package com.seldetia.qinglocation.ui.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.MyBaseAdapter;
import com.seldetia.qinglocation.bean.BeanQueryLocusByUserId;
import com.seldetia.qinglocation.util.DayUtil;

/**
 * 找人足迹列表: whose link it was, the address and the time; a row opens its map.
 */
public class FindAdapter extends MyBaseAdapter {

    FindAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to hand over, so scrolling reuses
        // existing views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_find, null);
        }
        // Rows must be BeanQueryLocusByUserId.DataBean; any other element type throws
        // ClassCastException here.
        BeanQueryLocusByUserId.DataBean locus = (BeanQueryLocusByUserId.DataBean) dataList.get(position);
        // Formatted once and used for both the row and the map extra, so both show the same text.
        String time = DayUtil.millisToDateTime(locus.getCtime());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(locus.getName() + "  " + locus.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(locus.getAddreDetail());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(time);
        // A new listener replaces the old one on every bind, so a recycled row opens the position
        // it now shows.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WxDxMapActivity.class);
            intent.putExtra(WxDxMapActivity.TAG_mName, locus.getName());
            intent.putExtra(WxDxMapActivity.TAG_mLongitude, locus.getLongitude());
            intent.putExtra(WxDxMapActivity.TAG_mLatitude, locus.getLatitude());
            intent.putExtra(WxDxMapActivity.TAG_mRadius, locus.getRadius());
            // The detailed address goes out as TAG_mAddr and the short address as TAG_mAddrDesc.
            intent.putExtra(WxDxMapActivity.TAG_mAddr, locus.getAddreDetail());
            intent.putExtra(WxDxMapActivity.TAG_mAddrDesc, locus.getAddress());
            intent.putExtra(WxDxMapActivity.TAG_mLocatTime, time);
            context.startActivity(intent);
        });
        return convertView;
    }
}
