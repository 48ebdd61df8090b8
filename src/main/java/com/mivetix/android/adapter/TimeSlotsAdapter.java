/*
 * Adapter for day time slots built on the platform single-line row, where complete slots are
 * disabled and both the shown row and the drop-down rows display each slot's mobile formatted
 * value.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.model.MobileDaySlot;

import java.util.List;

public class TimeSlotsAdapter extends ArrayAdapter<MobileDaySlot> {

    public TimeSlotsAdapter(final Context context, final List<MobileDaySlot> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the widget consult isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        // A complete slot is disabled and cannot be chosen.
        return !getItem(position).isComplete();
    }

    @NonNull
    @Override
    public View getDropDownView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        final MobileDaySlot mobileDaySlot = getItem(position);
        // The superclass inflates or recycles the row and sets its default text, which is then
        // replaced.
        final View view = super.getDropDownView(position, convertView, parent);

        if (mobileDaySlot != null && view instanceof TextView) {
            ((TextView) view).setText(mobileDaySlot.getMobileFormattedValue());
        }

        return view;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        final MobileDaySlot mobileDaySlot = getItem(position);
        // Same replacement as for drop-down rows, applied to the view shown when closed.
        final View view = super.getView(position, convertView, parent);

        if (mobileDaySlot != null && view instanceof TextView) {
            ((TextView) view).setText(mobileDaySlot.getMobileFormattedValue());
        }

        return view;
    }

}
