/*
 * Order type entry of a trading mask as read by Gson: a name from the JSON key ordType, a numeric
 * type code and the ids of its extra fields.
 */
package com.mivetix.android.framework.trading.model.mask;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class TradingMaskOrderType {

    private List<TradingMaskOrderTypeField> fields = Collections.emptyList();
    /** The order type description, or order type name. Example: "Mkt". */
    @SerializedName("ordType")
    private String orderType = "";
    /** The order type identifier. */
    private int typeCode;

    @Override
    public boolean equals(Object o) {
        // Equality compares only the name, so two entries with the same ordType but different type
        // codes or fields count as equal.
        return (this == o) || (o != null) && (getClass() == o.getClass()) && (orderType.equals(((TradingMaskOrderType) o).orderType));
    }

    public List<TradingMaskOrderTypeField> getFields() {
        return fields;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getTypeCode() {
        return typeCode;
    }

}
