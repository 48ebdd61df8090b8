/*
 * Accessors for a String id and two primitive int columns, value and range.
 */
package io.realm;

public interface FullquoteRangeRealmProxyInterface {
    public String realmGet$id();
    public int realmGet$value();
    public int realmGet$range();
    public void realmSet$id(String value);
    public void realmSet$value(int value);
    public void realmSet$range(int value);
}
