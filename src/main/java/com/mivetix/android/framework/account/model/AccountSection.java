package com.mivetix.android.framework.account.model;

/**
 * Account screen sections, each with a fixed position; BUNDLE_KEY names the Bundle entry that
 * carries one.
 */
public enum AccountSection {

    ACCOUNT_OVERVIEW(0),
    ACCOUNTS_LIST(1),
    ORDERS_LIST(2),
    ASSETS_LIST(3),
    TRANSACTIONS_HISTORY(4);

    public static final String BUNDLE_KEY = "account:section";

    private int position;

    AccountSection(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
