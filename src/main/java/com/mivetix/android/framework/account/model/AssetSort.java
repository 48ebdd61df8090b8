package com.mivetix.android.framework.account.model;

/**
 * Asset list sort choices, persisted by constant name in preferences.
 */
public enum AssetSort {

    CURRENCY,
    DAILY_CHANGE,
    DAILY_CHANGE_PERCENT,
    GAIN_LOSS,
    LAST,
    NONE,
    SYMBOL,
    TOTAL_VALUE,
    UNIT_COST
}
