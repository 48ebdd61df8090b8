/*
 * An account order implementing IOrder, with an id, dates, status, limit, validity, market and
 * flags for whether it can be modified or deleted. Id, exchange, millisecond date and the flags
 * are boxed so a missing value stays null. The modify and delete actions count only when their
 * flag is true and an order id exists, and hasActions combines the two. getKey builds the same
 * isin_exchange_currency form as Asset.getKey.
 */
package com.mivetix.android.framework.model.account;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Order implements IOrder {

    public static final String ORDER_ID = "model:order_id";

    @SerializedName("alertMessage")
    private String alert = "";
    private String currency = "";
    private String date = "";
    /**
     * The boxed types let an absent value stay null instead of becoming 0 or false.
     */
    private Long dateMs;
    private Boolean deletable;
    private Integer exchangeId;
    private String isin = "";
    private String limit = "";
    private Boolean modifiable;
    private Long orderId;
    private String quantity = "";
    private String section = "";
    private String status = "";
    private String market = "";
    private String symbol = "";
    private String type = "";
    private String validity = "";

    @Nullable
    public Long getOrderId() {
        return orderId;
    }

    public String getAlert() {
        return alert;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getDate() {
        return date;
    }

    public Long getDateMs() {
        return dateMs;
    }

    public boolean isModifiable() {
        // A null flag, a false flag or a missing orderId each give false.
        return modifiable != null && modifiable && orderId != null;
    }

    public boolean isDeletable() {
        return deletable != null && deletable && orderId != null;
    }

    @Override
    public String getExchangeId() {
        // String.valueOf on a null Integer returns the text "null", not an empty string.
        return String.valueOf(exchangeId);
    }

    @Override
    public String getIsin() {
        return isin;
    }

    public String getLimit() {
        return limit;
    }

    public String getMarket() {
        return market;
    }

    @Override
    public String getNumber() {
        // With no orderId this returns "null".
        return String.valueOf(orderId);
    }

    @Override
    public String getQuantity() {
        return quantity;
    }

    @Override
    public String getSection() {
        return section;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getType() {
        return type;
    }

    public String getValidity() {
        return validity;
    }

    // Helper methods
    public String getKey() {
        // Unlike Asset.getKey, a null exchangeId leaves the key empty. Isin "X1", exchange 25 and
        // currency "EUR" give "X1_25_EUR".
        return !TextUtils.isEmpty(isin) && exchangeId != null && !TextUtils.isEmpty(currency)
               ? String.format("%s_%s_%s", isin, exchangeId, currency)
               : "";
    }

    public boolean hasActions() {
        // True when either action is allowed; both already require a non-null orderId.
        return isDeletable() || isModifiable();
    }
}
