/*
 * Order list sort choices, persisted by constant name in preferences.
 */
package com.mivetix.android.framework.account.model;

public enum OrderSort {

    NONE,
    SYMBOL

}
