/*
 * Declares accessors for a price that keeps both a numeric double value and a text form, each with
 * its own setter.
 */
package io.realm;

public interface PriceRealmProxyInterface {
    public String realmGet$id();
    public double realmGet$value();
    public String realmGet$text();
    public void realmSet$id(String value);
    public void realmSet$value(double value);
    public void realmSet$text(String value);
}
