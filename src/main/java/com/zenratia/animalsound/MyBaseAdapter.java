/*
 * Adapts a list of ListData to a ListView, using the system simple_list_item_1 row for each entry
 * and reusing recycled rows.
 */
package com.zenratia.animalsound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows each title of the language list in a plain row. */
public class MyBaseAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    ArrayList<ListData> myList;
    LayoutInflater inflater;

    public MyBaseAdapter(Context context, ArrayList<ListData> myList) {
        this.myList = myList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public ListData getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView offers no recycled one. The TextView cast
        // below relies on simple_list_item_1 having a TextView as its root.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTitle());
        return convertView;
    }
}
