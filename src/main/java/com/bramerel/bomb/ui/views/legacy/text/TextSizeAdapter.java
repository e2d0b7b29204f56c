/*
 * Spinner adapter that offers text sizes 0 through 99, showing each as its number in white text.
 * Dropdown rows reuse views through a holder tag, while the closed spinner view is inflated fresh
 * on each call.
 */
package com.bramerel.bomb.ui.views.legacy.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

public class TextSizeAdapter extends GenericAdapter<Integer> {

    private Context context;
    private LayoutInflater layoutInflater;

    public TextSizeAdapter(Context context){
        this.context = context;
        items = new ArrayList<Integer>();

        // Each item's value equals its position, so position 12 shows "12".
        for(int i=0; i<100; i++)
            items.add(i);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled view is assumed to carry a ViewHolder tag set here; any other convertView
        // would fail the cast below.
        if(v == null) {
            v = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
            ViewHolder holder = new ViewHolder();
            holder.text = (CheckedTextView) v.findViewById(android.R.id.text1);
            holder.text.setTextColor(context.getResources().getColor(android.R.color.white));
            v.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) v.getTag();
        holder.text.setText(String.valueOf(items.get(position)));

        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No reuse here: each call inflates a new view and ignores convertView.
        View v = layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        TextView name = (TextView) v.findViewById(android.R.id.text1);
        name.setTextColor(context.getResources().getColor(android.R.color.white));
        name.setText(String.valueOf(items.get(position)));

        return v;
    }

    private class ViewHolder {
        public CheckedTextView text;
    }
}
