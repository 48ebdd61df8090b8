/*
 * Binds each Asset to a list row that shows its amount, symbol, coloured percentage variation and
 * price with currency, plus an optional sell button. The adapter is also the click listener for
 * that button. customizeView stores the asset key in the button's tag, and onClick reads it back
 * to start a SELL trade from the assets tool through IntentHelper. The button is shown only when
 * CredentialsManager reports a bank and the asset is tradable.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.manager.CredentialsManager;
import com.mivetix.android.model.Asset;
import com.mivetix.android.utils.IntentHelper;
import com.mivetix.android.utils.StringFormatter;

import java.util.List;

public class AssetsAdapter extends SimpleListAdapter<Asset> implements View.OnClickListener {

    public AssetsAdapter(final Context context, final List<Asset> elements) {
        super(context, R.layout.list_item_assets, elements);
    }

    @Override
    public void onClick(final View v) {
        // The adapter is registered only on the trade button, but the id check keeps any other
        // view routed here from starting a trade.
        if (v.getId() == R.id.trade) {
            final Object tag = v.getTag();
            // The tag is null when the row's button was hidden and cleared in customizeView, so no
            // trade starts.
            if (tag != null) {
                IntentHelper.trade(v.getContext(), tag.toString(), IntentHelper.TradingTool.ASSETS, IntentHelper.TransactionType.SELL);
            }
        }
    }

    @Override
    public void customizeView(final View rootView, final int position) {
        final Asset asset = getItem(position);

        final TextView amountAssets = (TextView) rootView.findViewById(R.id.amountAssets);
        final TextView symbolAssets = (TextView) rootView.findViewById(R.id.symbol);
        final TextView percentageVar = (TextView) rootView.findViewById(R.id.percentVar);
        final TextView price = (TextView) rootView.findViewById(R.id.price);
        final CircledImageView trade = (CircledImageView) rootView.findViewById(R.id.trade);

        // With a null asset, every view in the row is left as it was.
        if (asset != null) {
            // For example, price "12.50" and currency "EUR" give "12.50 EUR".
            final String priceText = asset.getPrice() + " " + asset.getCurrency();
            amountAssets.setText(asset.getAmount());
            symbolAssets.setText(asset.getSymbol());
            percentageVar.setText(asset.getPercentageVariation());
            price.setText(priceText);
            // StringFormatter maps the asset's variation colour to a colour resource, which is
            // resolved against the row's own context.
            percentageVar.setTextColor(ContextCompat.getColor(rootView.getContext(), StringFormatter.getColorForPrice(asset.getVariationColor())));

            if (CredentialsManager.INSTANCE.isBank() && asset.isTradable()) {
                trade.setTag(asset.getKey());
                trade.setOnClickListener(this);
                trade.setVisibility(View.VISIBLE);
            } else {
                trade.setTag(null);
                trade.setOnClickListener(null);
                trade.setVisibility(View.INVISIBLE);
            }

            // The key is stored on the root under the root's own id, separate from its plain tag.
            rootView.setTag(rootView.getId(), asset.getKey());
        }
    }
}
