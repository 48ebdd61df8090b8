/*
 * Accessor pairs for a trading portfolio entry: String id, isin and currency, a float weight and
 * an int stockExchange.
 */
package io.realm;

@SuppressWarnings("unused")
public interface TradingPortfolioRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$isin();
    void realmSet$isin(String value);
    float realmGet$weight();
    void realmSet$weight(float value);
    int realmGet$stockExchange();
    void realmSet$stockExchange(int value);
    String realmGet$currency();
    void realmSet$currency(String value);
}
