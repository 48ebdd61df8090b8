/*
 * Declares accessors for an order book: key, time and stat strings, an int depth, and two
 * RealmLists of OrderBookItem rows for asks and bids.
 */
package io.realm;

import com.mivetix.android.framework.quotes.model.detail.OrderBookItem;

public interface OrderBookRealmProxyInterface {
    public String realmGet$key();
    public String realmGet$time();
    public String realmGet$stat();
    public int realmGet$depth();
    /**
     * Asks and bids share the same row type, so a row's side is known only from which list holds
     * it.
     */
    public RealmList<OrderBookItem> realmGet$asks();
    public RealmList<OrderBookItem> realmGet$bids();
    public void realmSet$key(String value);
    public void realmSet$time(String value);
    public void realmSet$stat(String value);
    public void realmSet$depth(int value);
    public void realmSet$asks(RealmList<OrderBookItem> value);
    public void realmSet$bids(RealmList<OrderBookItem> value);
}
