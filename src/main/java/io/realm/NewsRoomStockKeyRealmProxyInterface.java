/*
 * Declares accessors for a stock key record: the key, ISIN and currency as strings, and the
 * exchange id as an int.
 */
package io.realm;

public interface NewsRoomStockKeyRealmProxyInterface {
    public String realmGet$key();
    public String realmGet$isin();
    public String realmGet$currency();
    public int realmGet$exchangeId();
    public void realmSet$key(String value);
    public void realmSet$isin(String value);
    public void realmSet$currency(String value);
    public void realmSet$exchangeId(int value);
}
