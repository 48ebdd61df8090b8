/*
 * Getter and setter pairs, prefixed realmGet$ and realmSet$, for a trading category's id, name and
 * color strings.
 */
package io.realm;

@SuppressWarnings("unused")
public interface TradingCategoryRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$color();
    void realmSet$color(String value);
}
