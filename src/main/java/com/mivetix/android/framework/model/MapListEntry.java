/*
 * A key/value record stored in Realm, identified by a string id. The public getters and setters do
 * not touch the fields directly but go through the realmGet$/realmSet$ accessors. When the
 * instance is a RealmObjectProxy, the constructor first injects its object context so those
 * accessors can work.
 */
package com.mivetix.android.framework.model;

import io.realm.MapListEntryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class MapListEntry extends RealmObject implements MapListEntryRealmProxyInterface {

    /**
     * The string primary key; Realm keeps it unique across stored MapListEntry rows.
     */
    @PrimaryKey
    private String id;

    private String key;

    private String value;

    public MapListEntry() {
        // Only proxy instances get a context injected; a plain instance built with new keeps its
        // values in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every getter and setter goes through the realmGet$/realmSet$ pair, so a subclass overriding
     * those accessors decides where values are read and written.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
