/*
 * Declares accessors for a paid-price series: a key, a min and max time as strings, and a
 * RealmList of PaidPriceItem rows.
 */
package io.realm;

import com.mivetix.android.framework.quotes.model.detail.PaidPriceItem;

public interface PaidPriceRealmProxyInterface {
    public String realmGet$key();
    public String realmGet$minTime();
    public String realmGet$maxTime();
    public RealmList<PaidPriceItem> realmGet$paidPrices();
    public void realmSet$key(String value);
    public void realmSet$minTime(String value);
    public void realmSet$maxTime(String value);
    public void realmSet$paidPrices(RealmList<PaidPriceItem> value);
}
