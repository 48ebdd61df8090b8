/*
 * Declares accessors for a float value paired with a string id.
 */
package io.realm;

public interface RealmFloatRealmProxyInterface {
    public String realmGet$id();
    public float realmGet$value();
    public void realmSet$id(String value);
    public void realmSet$value(float value);
}
