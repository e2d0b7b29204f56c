/*
 * Spinner adapter listing the fonts from the UI configuration. Every row shows the same sample
 * string from resources, rendered in white in that row's typeface at size 28. Dropdown rows are
 * reused through a ViewHolder tag, while the selected view is inflated anew each time.
 */
package com.bramerel.bomb.ui.views.legacy.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.utils.FontsHelper;

public class TextTypeAdapter extends GenericAdapter<String> {

    private Context context;
    private LayoutInflater layoutInflater;

    public TextTypeAdapter(Context context) {
        this.context = context;
        // Items are font identifiers handed to FontsHelper.getTypeface, and the configuration's
        // list order sets the spinner order.
        items = Configurations.getUIConfiguration().getFonts();

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = layoutInflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, null);
            ViewHolder holder = new ViewHolder();
            holder.text = (CheckedTextView) v.findViewById(android.R.id.text1);
            holder.text.setTextColor(context.getResources().getColor(android.R.color.white));
            v.setTag(holder);
        }

        // Text, typeface and size are reapplied on every call because a reused view would still
        // show the previous row's font.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.text.setText(context.getString(R.string.text));
        Typeface tf = FontsHelper.getTypeface(items.get(position), context);
        holder.text.setTypeface(tf);
        // setTextSize with a plain float uses scaled pixels, so the rows grow with the user's
        // font-size setting.
        holder.text.setTextSize(28);

        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent, so layout params from the XML root are not applied, and
        // convertView is ignored.
        View v = layoutInflater.inflate(android.R.layout.simple_spinner_item, null);
        TextView name = (TextView) v.findViewById(android.R.id.text1);
        name.setText(context.getString(R.string.text));
        name.setTextColor(context.getResources().getColor(android.R.color.white));
        Typeface tf = FontsHelper.getTypeface(items.get(position), context);
        name.setTypeface(tf);
        name.setTextSize(28);

        return v;
    }

    private class ViewHolder {
        public CheckedTextView text;

    }
}
