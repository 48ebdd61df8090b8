/*
 * Declares accessors for one order-book row. Every field, including size, value, count and market
 * price, is held as a String, so numeric use needs parsing by the caller.
 */
package io.realm;

public interface OrderBookItemRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$time();
    public String realmGet$size();
    public String realmGet$value();
    public String realmGet$count();
    public String realmGet$marketPrice();
    public void realmSet$id(String value);
    public void realmSet$time(String value);
    public void realmSet$size(String value);
    public void realmSet$value(String value);
    public void realmSet$count(String value);
    public void realmSet$marketPrice(String value);
}
