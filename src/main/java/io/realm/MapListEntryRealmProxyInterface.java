/*
 * Accessors for a String id plus a String key and value pair kept in one row.
 */
package io.realm;

public interface MapListEntryRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$key();
    public String realmGet$value();
    public void realmSet$id(String value);
    public void realmSet$key(String value);
    public void realmSet$value(String value);
}
