package io.realm;

/**
 * Accessor pair for the long value of a RealmLong.
 */
public interface RealmLongRealmProxyInterface {
    public long realmGet$value();
    public void realmSet$value(long value);
}
