package com.mivetix.android.framework.trading.model.mask;

public class TradingMaskAlternativeMarket {

    /** The market identifier. */
    private int id;
    /** The market description, or market name. Example: "EuroMTS". */
    private String label = "";
    /** True if this market is the currently selected one, false otherwise. */
    private boolean isSelected;

    @Override
    public boolean equals(Object o) {
        // Equality uses the label alone, ignoring id and isSelected. Lookups such as List.indexOf
        // therefore match by label.
        return (this == o) || (o != null) && (getClass() == o.getClass()) && (label.equals(((TradingMaskAlternativeMarket) o).label));
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getLabel() {
        return label;
    }

}
