/*
 * Feeds a WearableListView with one row per QuoteListPickerEntry, each showing the entry's label
 * and an icon chosen by its action. onCreateViewHolder inflates the given layout and wraps it in a
 * holder that looks up the label and icon views once. onBindViewHolder then fills those cached
 * views for a position. The row count comes straight from the entry list's size.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.model.QuoteListPickerEntry;

import java.util.List;

public class QuotesListPickerAdapter extends WearableListView.Adapter {
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * This is the caller's list as passed, and getItemCount and onBindViewHolder both read it.
     */
    private List<QuoteListPickerEntry> quoteListPickerEntries;

    public QuotesListPickerAdapter(final Context context, final int layoutId, final List<QuoteListPickerEntry> quoteListPickerEntries) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.quoteListPickerEntries = quoteListPickerEntries;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        final View view = inflater.inflate(layoutId, null);
        return new QuotesListPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WearableListView.ViewHolder holder, final int position) {
        final QuotesListPickerViewHolder quoteHolder = (QuotesListPickerViewHolder) holder;
        // The position is below getItemCount, so get stays within the list.
        final QuoteListPickerEntry quoteListPickerEntry = quoteListPickerEntries.get(position);

        // A null entry leaves the holder's views exactly as they were.
        if (quoteListPickerEntry != null) {
            quoteHolder.listLabel.setText(quoteListPickerEntry.getLabel());
            // The label's tag is set to the bound list position, boxed as an Integer.
            quoteHolder.listLabel.setTag(Integer.valueOf(position));

            // With no default case, an action not listed here leaves the image view unchanged.
            switch (quoteListPickerEntry.getAction()) {
                case INDICES: {
                    quoteHolder.symbolList.setImageResource(R.drawable.ic_markets_indices);
                    break;
                }
                case FAVORITES: {
                    quoteHolder.symbolList.setImageResource(R.drawable.ic_markets_favorites);
                    break;
                }
                case CURRENCIES: {
                    quoteHolder.symbolList.setImageResource(R.drawable.ic_markets_currencies);
                    break;
                }
                case MOVERS: {
                    quoteHolder.symbolList.setImageResource(R.drawable.ic_markets_movers);
                    break;
                }
                case PERSONAL_PAGE: {
                    quoteHolder.symbolList.setImageResource(R.drawable.ic_personal_page);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return quoteListPickerEntries.size();
    }

    /**
     * Caches the label and icon views so each bind avoids repeated findViewById calls.
     */
    private static class QuotesListPickerViewHolder extends WearableListView.ViewHolder {

        private TextView listLabel;
        private ImageView symbolList;

        QuotesListPickerViewHolder(final View itemView) {
            super(itemView);
            // R.id.quoteList is the label and R.id.symbol is the icon, as read by
            // onBindViewHolder.
            listLabel = (TextView) itemView.findViewById(R.id.quoteList);
            symbolList = (ImageView) itemView.findViewById(R.id.symbol);
        }

    }

}
