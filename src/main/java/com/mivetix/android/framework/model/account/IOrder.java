/*
 * Read-only view of an order, used by Order, with every field, including number and exchange id,
 * returned as a string.
 */
package com.mivetix.android.framework.model.account;

import com.mivetix.android.framework.interfaces.sort.HasSymbol;

public interface IOrder extends HasSymbol {
    String getCurrency();

    String getDate();

    String getExchangeId();

    String getIsin();

    String getNumber();

    String getQuantity();

    String getSection();

    String getSymbol();

    String getType();
}
