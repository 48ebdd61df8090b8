/*
 * Identifiers for the quote lists that can be requested, from index members to favorites, search
 * and movers; BUNDLE_KEY names the bundle entry that carries one.
 */
package com.mivetix.android.framework.model.quote;

public enum QuotesListAction {

    AEX_25,
    ATX,
    BEL_20,
    BEST_TURNOVER,
    BEST_VOLUME,
    CAC_40,
    CURRENCIES,
    DAX,
    DJ_EURO_STOXX_50,
    DOW_JONES,
    FAVORITES,
    HEX_25,
    INDICES,
    KFX,
    MOVERS,
    OMX,
    PERSONAL_PAGE,
    PF_FUNDS,
    SEARCH,
    SLI,
    SMI,
    SMIM,
    SPI;

    public static final String BUNDLE_KEY = "model:quotes:action";
}
