/*
 * Adapts quote rows for search results with reordering turned off. The name slot shows the
 * exchange and the symbol slot shows the quote's name. Currencies show their last price and hide
 * the search price; other quotes do the reverse. Each setter skips a null TextView.
 */
package com.mivetix.android.framework.search.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.adapter.QuotesListAdapter;

import java.util.List;

public class QuotesListSearchAdapter extends QuotesListAdapter {

	/**
	 * {@inheritDoc}
	 */
	public QuotesListSearchAdapter(Context context, List<Quote> quotes) {
		super(context, quotes);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void swapItems(int fromPosition, int toPosition) {
		//nothing to do here
	}

	/**
	 * Visibility is set in both branches, so the result never depends on the view's earlier state.
	 */
	@Override
	protected void setExtra(@Nullable TextView textView, @NonNull Quote quote) {
		if (textView != null) {
			//don't display the search price for currency
			if (Quote.isCurrency(quote)) textView.setVisibility(View.GONE);
			else {
				textView.setText(quote.getPriceSearch());
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * For non-currency quotes the text is set to null, which clears any value shown before.
	 */
	@Override
	protected void setLast(@Nullable TextView textView, @NonNull Quote quote) {
		if (textView != null) {
			//only currency displays the last price
			if (Quote.isCurrency(quote)) textView.setText(Quote.getLastPrice(quote));
			else textView.setText(null);
		}
	}

	@Override
	protected void setName(@Nullable TextView textView, @NonNull Quote quote) {
		if (textView != null) {
			// Selecting the view lets a marquee ellipsize setting scroll text that is too long.
			textView.setSelected(true);
			textView.setText(quote.getExchange());
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The symbol slot shows Quote.getName, not a ticker symbol.
	 */
	@Override
	protected void setSymbol(@Nullable TextView textView, @NonNull Quote quote) {
		if (textView != null) {
			textView.setSelected(true);
			textView.setText(Quote.getName(quote));
		}
	}

}
