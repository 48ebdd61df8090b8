package com.mivetix.android.framework.alerts.model;

/**
 * The kinds of alerts a user keeps, each with its own list on the server; the constant name in
 * lower case is the path segment.
 */
public enum AlertType {
    NEWS,
    PRICE;

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
