package com.mivetix.android.framework.trading.model.confirmation;

import java.io.Serializable;

/**
 * One row of the buying power breakdown. A negative value is a deduction: BuyingPowerChangesView
 * draws it on the bottom bar with a minus sign. Zero counts as positive.
 */
public class TradeConfirmationBuyingPowerChange implements Serializable {

    public enum Id {
        BUYING_POWER,
        FEES,
        MARGIN,
        TRADE_AMOUNT
    }

    /** Returns the change value in the user's favorite interface currency. */
    private String formattedValue = "";
    /**
     * Returns the id (or identification) of the buying power change item in question.
     * Note that the identification is listed to be used to generate the color for the bar segment relative to the current buying power change item.
     * Values can be:
     *   * BUYING_POWER
     *   * FEES
     *   * MARGIN
     *   * TRADE_AMOUNT
     * See the enum {@link Id} for more information.
     */
    private Id id;
    /** Returns the label on the item (paddling of the buying power). */
    private String label = "";
    /** Returns the change value in the interface currency. */
    private double value;

    public String getFormattedValue() {
        return formattedValue;
    }

    /**
     * May be null. BuyingPowerChangesView then colours the item by the sign of its value instead.
     */
    public Id getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Raw number used to size the bars. Only the formatted value is shown as text.
     */
    public double getValue() {
        return value;
    }

}
