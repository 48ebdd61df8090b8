/*
 * Renders each Asset as a list row with its last value, symbol, variation and a trade button. Rows
 * are recycled through a ViewHolder kept as the view's tag, and an AssetPresenter built per row
 * formats the text according to the current AssetDisplay mode. That mode starts as TOTAL_VALUE and
 * is re-read from AccountPreferences only when notifyDataSetChanged() runs, so callers must notify
 * after changing the preference.
 */
package com.mivetix.android.framework.account.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.helper.AccountPreferences;
import com.mivetix.android.framework.account.model.AssetDisplay;
import com.mivetix.android.framework.account.presenter.AssetPresenter;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.account.Asset;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.view.VariationView;

import java.util.List;

/**
 * An adapter used to display assets.
 */

public class AssetsAdapter extends ArrayAdapter<Asset> {

    /**
     * Shared by every row bound after the last notifyDataSetChanged(); rows already on screen keep
     * the old formatting until they are rebound.
     */
    @NonNull
    private AssetDisplay assetDisplay = AssetDisplay.TOTAL_VALUE;
    private LayoutInflater layoutInflater;

    public AssetsAdapter(Context context, @NonNull List<Asset> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        final View assetView;
        final ViewHolder viewHolder;

        // Views are looked up only when a row is first inflated. A recycled convertView brings its
        // holder back through the tag, which must be the ViewHolder set here.
        if (convertView == null) {
            assetView = layoutInflater.inflate(R.layout.sq_adapter_asset, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.last = (TextView) assetView.findViewById(R.id.asset_last);
            viewHolder.symbol = (TextView) assetView.findViewById(R.id.asset_symbol);
            viewHolder.trade = (FloatingActionButton) assetView.findViewById(R.id.asset_trade);
            viewHolder.variation = (VariationView) assetView.findViewById(R.id.asset_variation);
            assetView.setTag(viewHolder);
        } else {
            assetView = convertView;
            viewHolder = (ViewHolder) assetView.getTag();
        }

        final Asset asset = getItem(position);

        // Created on each bind, so the row reflects the display mode in force at that moment.
        final AssetPresenter helper = new AssetPresenter(asset, assetDisplay);

        final String from = asset.getSource();

        if (viewHolder.last != null) {
            viewHolder.last.setText(helper.getLast());
        }
        if (viewHolder.symbol != null) {
            viewHolder.symbol.setText(helper.getSymbol());
        }
        if (viewHolder.variation != null) {
            viewHolder.variation.setAsset(asset);
        }
        // A null or empty source is replaced by the literal "a" before it is handed to
        // TradeItManager together with the asset's quote and the trade button, which is null when
        // the layout lacks it.
        TradeItManager.getInstance().setTradeIt(viewHolder.trade, Quote.from(asset), TextUtils.isEmpty(from) ? "a" : from);

        return assetView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshing the display mode before the superclass notifies means the rebinds triggered
        // by the notification already use the new mode.
        assetDisplay = AccountPreferences.getInstance().getAssetsDisplay();
        super.notifyDataSetChanged();
    }

    /**
     * Every field is nullable so a layout variant missing one of these views still binds; each use
     * in getView is null-checked.
     */
    private static class ViewHolder {
        @Nullable
        public TextView last;
        @Nullable
        public TextView symbol;
        @Nullable
        public VariationView variation;
        @Nullable
        public FloatingActionButton trade;

    }
}
