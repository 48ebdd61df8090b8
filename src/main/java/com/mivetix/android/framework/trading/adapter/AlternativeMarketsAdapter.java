/*
 * Spinner adapter for alternative markets that shows each market's label in the single-line,
 * ellipsized rows built by TradingMaskFieldSpinnerAdapter.
 */
package com.mivetix.android.framework.trading.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.TextView;

import com.mivetix.android.framework.trading.model.mask.TradingMaskAlternativeMarket;

import java.util.List;

public class AlternativeMarketsAdapter extends TradingMaskFieldSpinnerAdapter<TradingMaskAlternativeMarket> {
    public AlternativeMarketsAdapter(Context context, List<TradingMaskAlternativeMarket> alternativeMarkets) {
        super(context, alternativeMarkets);
    }

    @Override
    protected void setTextViewText(@NonNull TextView textView, @NonNull TradingMaskAlternativeMarket item) {
        // The base class calls this only with a non-null item, so no null check is needed here.
        textView.setText(item.getLabel());
    }
}
