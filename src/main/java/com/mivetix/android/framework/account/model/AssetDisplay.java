package com.mivetix.android.framework.account.model;

/**
 * Which figure an asset shows; persisted by constant name.
 */
public enum AssetDisplay {

    DAILY_CHANGE,
    DAILY_CHANGE_PERCENT,
    LAST,
    TOTAL_VALUE,
    UNIT_COST

}
