/*
 * Exchange direction; parceled by ordinal, so constant order matters.
 */
package com.mivetix.android.framework.account.model;

public enum CurrencyChangeAction {

    BUY,
    SELL

}
