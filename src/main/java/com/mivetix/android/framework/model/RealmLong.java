/*
 * Wraps a single long so it can be stored as a Realm object. The value is also the primary key, so
 * two RealmLong objects with the same number cannot both be stored. Both constructors inject the
 * proxy context before anything is set.
 */
package com.mivetix.android.framework.model;

import io.realm.RealmLongRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RealmLong extends RealmObject implements RealmLongRealmProxyInterface {
    
    public RealmLong() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    /**
     * The context must be injected before realmSet$ runs, so that a proxy instance accepts the
     * value.
     */
    public RealmLong(long value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$value(value);
    }
    
    /**
     * Holding the number as the primary key makes each stored value unique.
     */
    @PrimaryKey
    private long value;


    public long getValue() {
        return realmGet$value();
    }

    public void setValue(long value) {
        realmSet$value(value);
    }

    @Override
    public long realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(long value) {
        this.value = value;
    }
}
