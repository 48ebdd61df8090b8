package com.mivetix.android.framework.trading.model.mask;

/**
 * Only the identifier is parsed. It is empty when the server omits it.
 */
public class TradingMaskOrderTypeField {

    /** The additional order field identifier. */
    private String id = "";

    public String getId() {
        return id;
    }

}
