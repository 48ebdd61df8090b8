package io.realm;

/**
 * Accessor pair for the value String of a RealmString; it is the primary key.
 */
public interface RealmStringRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
}
