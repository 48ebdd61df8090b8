package com.mivetix.android.framework.trading.model.confirmation;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Serializable because TradeConfirmation holds it. Either single item may be null;
 * BuyingPowerChangesView then skips that item in the legend, and a null initial item is also left
 * off the bars.
 */
public class TradeConfirmationBuyingPowerChanges implements Serializable {

    /**
     * The buying power item (not necessary an initial value), such as :
     *            {
     *                "formattedValue":"8'000.00",
     *                "id":"BUYING_POWER",
     *                "label":"Buying power",
     *                "value":8000
     *            }
     *  See the children {@link TradeConfirmationBuyingPowerChange} for more information.
     */
    private TradeConfirmationBuyingPowerChange afterTradeBuyingPower;
    /**
     * An object containing all the changes of the buying power and their details, such as :
     *           [
     *               {
     *                   "formattedValue":"-10,000.00",
     *                   "id":"TRADE_AMOUNT",
     *                   "label":"Trade amount",
     *                   "value":-10000
     *               },
     *               {
     *                   "formattedValue":"-10.00",
     *                   "id":"FEES",
     *                   "label":"Fees",
     *                   "value":-10
     *               }
     *           ]
     *  See the children {@link TradeConfirmationBuyingPowerChange} for more information.
     */
    private List<TradeConfirmationBuyingPowerChange> changes = Collections.emptyList();
    /** The initial buying power item such as:[{ ... }] as children of type {@link TradeConfirmationBuyingPowerChange}. */
    private TradeConfirmationBuyingPowerChange initialBuyingPower;

    public TradeConfirmationBuyingPowerChange getAfterTradeBuyingPower() {
        return afterTradeBuyingPower;
    }

    /**
     * Immutable empty list when the server sends no changes, so callers can loop without a null
     * check.
     */
    public List<TradeConfirmationBuyingPowerChange> getChanges() {
        return changes;
    }

    /**
     * Shown first in the legend and always placed on the top bar, whatever its sign. Its value
     * counts towards the totals like any change.
     */
    public TradeConfirmationBuyingPowerChange getInitialBuyingPower() {
        return initialBuyingPower;
    }

}
