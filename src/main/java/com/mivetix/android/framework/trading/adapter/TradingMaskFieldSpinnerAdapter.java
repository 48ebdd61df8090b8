/*
 * Base ArrayAdapter for the trading-mask spinners. Both the closed view and the drop-down rows use
 * the platform's simple_list_item_1 layout, are forced to one ellipsized line, and then take their
 * text from the subclass's setTextViewText. Subclasses only choose which field of the item to
 * show.
 */
package com.mivetix.android.framework.trading.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class TradingMaskFieldSpinnerAdapter<T> extends ArrayAdapter<T> {
    public TradingMaskFieldSpinnerAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // This replaces the toString text that ArrayAdapter already put into the row.
        setText(view, getItem(position));
        return view;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        setText(view, getItem(position));
        return view;
    }

    private void setText(View view, T item) {
        // Rows that are not a TextView are left untouched. A null item keeps the single-line style
        // but keeps the default text, so setTextViewText never sees null.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setSingleLine(true);
            if (item != null) {
                setTextViewText(text, item);
            }
        }
    }

    protected abstract void setTextViewText(@NonNull TextView textView, @NonNull T item);
}
