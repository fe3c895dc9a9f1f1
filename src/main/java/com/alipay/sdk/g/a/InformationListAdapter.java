/*
 * Turns a list of strings into plain TextView rows for a ListView. getCount, getItem and getView
 * all read the same items list by position, and the two screen sizes given at construction set
 * each row's height and side padding.
 */
package com.alipay.sdk.g.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The information screen's list: one text row per item, sized from the screen.
 */
public class InformationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private final int screenWidth;
    private final int screenHeight;

    public InformationListAdapter(Context context, List<String> items, int screenWidth, int screenHeight) {
        this.context = context;
        this.items = items;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast back to TextView, which holds because getView only returns
        // TextViews.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        row.setText(items.get(position));
        // The minimum height is a twelfth of the screen, e.g. 160 px on a screen 1920 px tall.
        row.setMinHeight(screenHeight / 12);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Left and right padding are each a twentieth of the width, e.g. 54 px at 1080 px.
        row.setPadding(screenWidth / 20, 0, screenWidth / 20, 0);
        return row;
    }
}
