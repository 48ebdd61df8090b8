/*
 * Opens the trading dialog when asked to display the trading mask and ignores every other ability.
 * handle forwards to displayTradingMask, which accepts two argument shapes. It turns either shape
 * into fragment arguments and shows a DialogTradingFragment as a contextual fragment tagged
 * "trading".
 */
package com.mivetix.android.framework.trading;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.trading.fragment.DialogTradingFragment;

import io.realm.RealmObject;

public class TradingModule implements Module {
    @Override
    public boolean can(@NonNull Ability ability) {
        return ability == Ability.DISPLAY_TRADING_MASK;
    }

    @Override
    public void handle(@NonNull Ability ability, Object... objects) {
        switch (ability) {
            case DISPLAY_TRADING_MASK:
                displayTradingMask(objects);
                break;
            default:
                break;
        }
    }

    void displayTradingMask(Object... objects) {
        // Nothing is shown unless there are at least two arguments and the second one is a String.
        if (objects != null && objects.length >= 2) {
            Object objectA = objects[0];
            Object objectB = objects[1];
            if (objectB instanceof String) {
                Bundle args = new Bundle();
                // A Quote plus a string, e.g. (quote, "watchlist"), stores the quote key and the
                // trade source. Two strings, e.g. ("42", "abc"), are read as order id, then quote
                // key.
                if (objectA instanceof Quote) {
                    Quote quote = (Quote) objectA;
                    // A Quote whose Realm is closed or deleted cannot give its key, so the call
                    // ends without a dialog.
                    if (!RealmObject.isValid(quote)) {
                        return;
                    }
                    args.putString("model:quote_key", quote.getKey());
                    args.putString("bundle:trade_source", (String) objectB);
                } else if (objectA instanceof String) {
                    args.putString("model:order_id", (String) objectA);
                    args.putString("model:quote_key", (String) objectB);
                } else {
                    return;
                }
                DialogTradingFragment dialogTrading = new DialogTradingFragment();
                dialogTrading.setArguments(args);
                Mivetix.getInstance()
                        .displayContextualFragment(dialogTrading, "trading",
                                "trading");
            }
        }
    }
}
