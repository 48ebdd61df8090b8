/*
 * Declares accessors for one paid-price row: id, time, last, volume and status, all kept as
 * strings, so numeric values arrive unparsed.
 */
package io.realm;

public interface PaidPriceItemRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$time();
    public String realmGet$last();
    public String realmGet$volume();
    public String realmGet$status();
    public void realmSet$id(String value);
    public void realmSet$time(String value);
    public void realmSet$last(String value);
    public void realmSet$volume(String value);
    public void realmSet$status(String value);
}
