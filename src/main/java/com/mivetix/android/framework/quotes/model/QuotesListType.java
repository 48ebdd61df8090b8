package com.mivetix.android.framework.quotes.model;

/**
 * The kind of quotes list asked of the information host; sent by constant name.
 */
public enum QuotesListType {
    CURRENCIES,
    FAVORITES,
    INDICES,
    MOVERS,
    QUOTES
}
