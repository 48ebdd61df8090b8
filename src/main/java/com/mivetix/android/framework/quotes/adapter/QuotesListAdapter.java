/*
 * Binds a list of quotes to ListView rows, guards against a RealmResults that has become invalid,
 * and saves drag reorders of favorites through FavoritesManager. When the list given is a
 * RealmResults, it is kept so that getCount and getItem report an empty list once it is invalid;
 * any other List counts as always valid. getView reuses rows through a ViewHolder and fills each
 * widget through the protected set methods, which subclasses can override. Implementing Swappable
 * lets the drag-and-drop library call swapItems, which writes only on alternate calls.
 */
package com.mivetix.android.framework.quotes.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nhaarman.listviewanimations.util.Swappable;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class QuotesListAdapter extends ArrayAdapter<Quote> implements Swappable {

    private final LayoutInflater layoutInflater;
    private final RealmResults<Quote> quotes;
    /**
     * Flips on every swapItems call and starts true, so the first call writes.
     */
    private boolean firstSwap = true;

    public QuotesListAdapter(Context context, @NonNull List<Quote> objects) {
        super(context, R.layout.sq_adapter_quote, objects);
        this.layoutInflater = LayoutInflater.from(context);
        // The unchecked cast relies on the declared List<Quote> type, so any RealmResults passed
        // in is taken to hold quotes.
        if (objects instanceof RealmResults) {
            this.quotes = (RealmResults<Quote>) objects;
        } else {
            this.quotes = null;
        }
    }

    @Override
    public int getCount() {
        // An invalid RealmResults, for example after its Realm was closed, reports zero rows so
        // the ListView never reads from it.
        return hasValidQuotesList() ? super.getCount() : 0;
    }

    @Nullable
    @Override
    public Quote getItem(int position) {
        return hasValidQuotesList() ? super.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions past the count get id -1, including every position once the list is invalid
        // and getCount returns 0.
        if (position >= getCount()) {
            return -1;
        }

        Quote quote = getItem(position);
        // Only a loaded quote is hashed for its id; an unloaded one gets -1.
        if (RealmObject.isLoaded(quote)) {
            return quote.hashCode();
        }

        return -1;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; the holder stored as the view's
        // tag spares the findViewById lookups when the row is reused.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.sq_adapter_quote, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.extra = (TextView) view.findViewById(R.id.quote_extra);
            viewHolder.last = (TextView) view.findViewById(R.id.quote_last);
            viewHolder.name = (TextView) view.findViewById(R.id.quote_name);
            viewHolder.symbol = (TextView) view.findViewById(R.id.quote_symbol);
            viewHolder.variation = (VariationView) view.findViewById(R.id.quote_variation);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Quote quote = getItem(position);
        // If the quote is not loaded, the widgets are left untouched, so a recycled row keeps the
        // values it showed before.
        if (RealmObject.isLoaded(quote)) {
            setExtra(viewHolder.extra, quote);
            setLast(viewHolder.last, quote);
            setName(viewHolder.name, quote);
            setSymbol(viewHolder.symbol, quote);
            setVariation(viewHolder.variation, quote);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // Only every other call performs the swap
    @Override
    public void swapItems(int positionOne, int positionTwo) {
        // The favorites are written only on the first, third, fifth call and so on; the calls in
        // between only flip the flag. For example, two calls in a row persist one swap and leave
        // firstSwap true again. A default Realm is opened just for the write and closed right
        // after.
        if (firstSwap) {
            Realm realm = Realm.getDefaultInstance();
            new FavoritesManager(realm).swap(positionOne, positionTwo);
            realm.close();
        }
        firstSwap = !firstSwap;
    }

    /**
     * Currencies hide the extra line; other quotes show Quote.getExtraMessage, which is called
     * with null as its first argument.
     */
    protected void setExtra(@Nullable TextView extra, @NonNull Quote quote) {
        if (extra != null) {
            if (Quote.isCurrency(quote)) {
                extra.setVisibility(View.GONE);
            } else {
                extra.setText(Quote.getExtraMessage(null, quote));
                extra.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setLast(@Nullable TextView last, @NonNull Quote quote) {
        if (last != null) {
            last.setText(Quote.getFormattedLast(quote));
        }
    }

    protected void setName(@Nullable TextView name, @NonNull Quote quote) {
        if (name != null) {
            if (Quote.isCurrency(quote)) {
                name.setVisibility(View.GONE);
            } else {
                // "setSelected" is needed to force the text to start rolling to its left
                name.setSelected(true);
                name.setText(Quote.getNameOrMessage(quote));
                name.setTextColor(Quote.getNameColor(quote, name.getContext()));
                name.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setSymbol(@Nullable TextView symbol, @NonNull Quote quote) {
        if (symbol != null) {
            // "setSelected" is needed to force the text to start rolling to its left
            symbol.setSelected(true);
            // Currencies have their name row hidden by setName, so the symbol slot shows the name
            // instead.
            if (Quote.isCurrency(quote)) {
                symbol.setText(Quote.getName(quote));
            } else {
                symbol.setText(quote.getSymbol());
            }
        }
    }

    protected void setVariation(@Nullable VariationView variation, @NonNull Quote quote) {
        if (variation != null) {
            variation.setQuote(quote);
        }
    }

    private boolean hasValidQuotesList() {
        // A null quotes field means a plain List was given, which counts as always valid.
        return quotes == null || quotes.isValid();
    }

    /**
     * Every field is nullable because the inflated layout may lack any of the ids; each set method
     * skips a null widget.
     */
    private static class ViewHolder {

        @Nullable
        private TextView extra;
        @Nullable
        private TextView last;
        @Nullable
        private TextView name;
        @Nullable
        private TextView symbol;
        @Nullable
        private VariationView variation;
    }
}
