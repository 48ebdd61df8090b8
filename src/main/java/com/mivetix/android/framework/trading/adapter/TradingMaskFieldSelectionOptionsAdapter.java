/*
 * Spinner adapter for the selectable options of a trading-mask field, showing each option's label
 * in the shared single-line row.
 */
package com.mivetix.android.framework.trading.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.TextView;

import com.mivetix.android.framework.model.trade.mask.TradingMaskOption;

import java.util.List;

public class TradingMaskFieldSelectionOptionsAdapter extends TradingMaskFieldSpinnerAdapter<TradingMaskOption> {
    public TradingMaskFieldSelectionOptionsAdapter(Context context, List<TradingMaskOption> options) {
        super(context, options);
    }

    @Override
    protected void setTextViewText(@NonNull TextView textView, @NonNull TradingMaskOption item) {
        // The base class filters out null items before this is called.
        textView.setText(item.getLabel());
    }
}
