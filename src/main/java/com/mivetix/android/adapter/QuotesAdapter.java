/*
 * Binds each Quote to a list row that shows its symbol, name, coloured percentage variation and
 * last price with currency, plus an optional buy button. The adapter handles that button's clicks
 * itself. customizeView puts the quote key in the button's tag, and onClick passes it to
 * IntentHelper.trade as a BUY from the quotes-list tool. The button appears only when
 * CredentialsManager reports a bank and the quote is tradable.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.manager.CredentialsManager;
import com.mivetix.android.model.Quote;
import com.mivetix.android.utils.IntentHelper;
import com.mivetix.android.utils.StringFormatter;

import java.util.List;

public class QuotesAdapter extends SimpleListAdapter<Quote> implements View.OnClickListener {

    public QuotesAdapter(final Context context, final List<Quote> elements) {
        super(context, R.layout.list_item_quotes, elements);
    }

    @Override
    public void onClick(final View v) {
        // Only the trade button is wired to this listener, and the id check ignores any other
        // view.
        if (v.getId() == R.id.trade) {
            final Object tag = v.getTag();
            // A null tag means the row's button was hidden, so no trade starts.
            if (tag != null) {
                IntentHelper.trade(v.getContext(), tag.toString(), IntentHelper.TradingTool.QUOTES_LIST, IntentHelper.TransactionType.BUY);
            }
        }
    }


    @Override
    public void customizeView(final View rootView, final int position) {
        final Quote quote = getItem(position);

        final TextView symbol = (TextView) rootView.findViewById(R.id.symbol);
        final TextView name = (TextView) rootView.findViewById(R.id.name);
        final TextView percentVar = (TextView) rootView.findViewById(R.id.percentVar);
        final TextView lastPrice = (TextView) rootView.findViewById(R.id.lastprice);
        final CircledImageView trade = (CircledImageView) rootView.findViewById(R.id.trade);

        // With a null quote, every view in the row is left untouched.
        if (quote != null) {
            // For example, last price "98.1" and currency "USD" give "98.1 USD".
            final String priceText = quote.getLastPrice() + " " + quote.getCurrency();
            symbol.setText(quote.getSymbol());
            name.setText(quote.getName());
            percentVar.setText(quote.getPercentageVariation());
            percentVar.setTextColor(ContextCompat.getColor(rootView.getContext(), StringFormatter.getColorForPrice(quote.getVariationColor())));
            lastPrice.setText(priceText);

            if (CredentialsManager.INSTANCE.isBank() && quote.isTradable()) {
                trade.setTag(quote.getKey());
                trade.setOnClickListener(this);
                trade.setVisibility(View.VISIBLE);
            } else {
                trade.setTag(null);
                trade.setOnClickListener(null);
                trade.setVisibility(View.INVISIBLE);
            }

            // The quote key is stored on the root under the root's own id, apart from its plain
            // tag.
            rootView.setTag(rootView.getId(), quote.getKey());
        }
    }
}
