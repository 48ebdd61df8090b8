/*
 * Stores a single string as a Realm object, with the string itself as primary key. Both
 * constructors inject the proxy context and then start the value at "", so an instance made with
 * the no-arg constructor never holds null. Reads and writes go through the realmGet$/realmSet$
 * accessors.
 */
package com.mivetix.android.framework.model;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A simple class to handle String in Realm.
 */
public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {

    @PrimaryKey
    private String value;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$value("");
    }

    public RealmString(String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value is set to "" first and then overwritten, so the stored value is whatever the
        // caller passed, including null.
        realmSet$value("");
        setValue(value);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
