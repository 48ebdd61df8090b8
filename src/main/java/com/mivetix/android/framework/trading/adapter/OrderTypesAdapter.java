/*
 * Spinner adapter listing order types, showing each one's order-type text in the single-line rows
 * built by TradingMaskFieldSpinnerAdapter.
 */
package com.mivetix.android.framework.trading.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.TextView;

import com.mivetix.android.framework.trading.model.mask.TradingMaskOrderType;

import java.util.List;

public class OrderTypesAdapter extends TradingMaskFieldSpinnerAdapter<TradingMaskOrderType> {
    public OrderTypesAdapter(Context context, List<TradingMaskOrderType> orderTypes) {
        super(context, orderTypes);
    }

    @Override
    protected void setTextViewText(@NonNull TextView textView, @NonNull TradingMaskOrderType item) {
        // The order-type value itself is the displayed text; no separate label is used.
        textView.setText(item.getOrderType());
    }
}
