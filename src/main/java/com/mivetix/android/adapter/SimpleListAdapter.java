package com.mivetix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows all use one layout; subclasses fill a row in customizeView. The
 * elements are a copy, replaced by refill and emptied by clear.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected final LayoutInflater inflater;
    @LayoutRes
    private final int layout;
    private final List<T> elements = new ArrayList<>();

    public SimpleListAdapter(final Context context, @LayoutRes final int layout, final List<T> elements) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        if (elements != null) {
            this.elements.addAll(elements);
        }
    }

    /** Fills the row for the element at position. */
    public abstract void customizeView(View rootView, int position);

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public T getItem(final int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View rootView = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        customizeView(rootView, position);
        return rootView;
    }

    public void clear() {
        elements.clear();
        notifyDataSetChanged();
    }

    public void refill(final List<T> list) {
        elements.clear();
        if (list != null) {
            elements.addAll(list);
        }
        notifyDataSetChanged();
    }
}
