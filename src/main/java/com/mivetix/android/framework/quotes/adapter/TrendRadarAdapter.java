/*
 * Shows trend radar entries in a RecyclerView. Each row holds the entry quote's last price, name,
 * symbol, variation, star rating and trade button, and one row is highlighted as selected. Tapping
 * a row moves the selection, rebinds the old and new rows, and asks Mivetix to show that quote's
 * detail. On a two-pane screen, the first bind of the selected row (position 0 at start) clicks
 * that row once by itself, which opens its detail without user input. Once the RealmResults is
 * invalid, the row count drops to zero.
 */
package com.mivetix.android.framework.quotes.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.model.TrendRadarEntry;
import com.mivetix.android.framework.view.VariationView;

import io.realm.RealmResults;

public class TrendRadarAdapter extends RecyclerView.Adapter<TrendRadarAdapter.ViewHolder> {

    @NonNull
    private final RealmResults<TrendRadarEntry> trendRadarEntries;
    /**
     * Stays true until the automatic click has run, so on a one-pane screen it never clears.
     */
    private boolean selectItem = true;
    /**
     * Position of the highlighted row; it defaults to 0, the first entry.
     */
    private int selectedItem;

    public TrendRadarAdapter(@NonNull RealmResults<TrendRadarEntry> trendRadarEntries) {
        super();
        this.trendRadarEntries = trendRadarEntries;
    }

    @Override
    public int getItemCount() {
        return trendRadarEntries.isValid() ? trendRadarEntries.size() : 0;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrendRadarEntry entry = trendRadarEntries.get(position);
        // Kept on the holder so that onClick knows which quote to open.
        holder.quote = entry.getQuote();

        if (holder.last != null) {
            holder.last.setText(Quote.getFormattedLast(holder.quote));
        }

        if (holder.name != null) {
            holder.name.setText(entry.getQuote().getName());
        }

        if (holder.rating != null) {
            Double overallRating = entry.getOverallRating();
            if (overallRating == null) {
                holder.rating.setRating(0);
            } else {
                // The overall rating is scaled by 5 for the star bar, so 0.6 gives 3 stars; a
                // missing rating shows 0.
                holder.rating.setRating(overallRating.floatValue() * 5f);
            }
        }

        if (holder.symbol != null) {
            holder.symbol.setText(entry.getQuote().getSymbol());
        }

        if (holder.variation != null) {
            holder.variation.setQuote(holder.quote);
        }

        TradeItManager.getInstance().setTradeIt(holder.trade, holder.quote, "tr");

        // performClick runs onClick right away, during binding. Clearing selectItem makes this
        // happen once per adapter rather than on every rebind of that row.
        if (selectedItem == position && selectItem && Mivetix.getInstance().hasTwoPanes()) {
            holder.itemView.performClick();
            selectItem = false;
        }

        // The highlight is set when a row is bound; a tap rebinds the old and the new selected row.
        holder.itemView.setSelected(selectedItem == position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sq_adapter_trend_radar_item, parent, false);
        return new ViewHolder(v);
    }

    final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Nullable
        private final TextView last;
        @Nullable
        private final TextView name;
        @Nullable
        private final RatingBar rating;
        @Nullable
        private final TextView symbol;
        @Nullable
        private final FloatingActionButton trade;
        @Nullable
        private final VariationView variation;
        @Nullable
        private Quote quote;

        private ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            last = (TextView) v.findViewById(R.id.quote_last);
            name = (TextView) v.findViewById(R.id.quote_name);
            rating = (RatingBar) v.findViewById(R.id.quote_rating);
            symbol = (TextView) v.findViewById(R.id.quote_symbol);
            trade = (FloatingActionButton) v.findViewById(R.id.quote_trade);
            variation = (VariationView) v.findViewById(R.id.quote_variation);
        }

        @Override
        public void onClick(View v) {
            int previousItem = selectedItem;
            selectedItem = getAdapterPosition();
            // Both rows are bound again so the highlight moves. The automatic click of the bound
            // row keeps the selection and needs no rebind, which RecyclerView refuses while it
            // lays out.
            if (selectedItem != previousItem) {
                notifyItemChanged(previousItem);
                notifyItemChanged(selectedItem);
            }
            // The detail opens on every tap, including a tap on the row that is already selected,
            // with the trend radar string as its title.
            Mivetix.getInstance().displayQuoteDetail(quote, v.getContext().getString(R.string.sq_trend_radar));
        }
    }
}
