/*
 * Accessors for a pair record: a String id and two to-one links, first and second, each to a
 * FullquoteField.
 */
package io.realm;

import com.mivetix.android.framework.quotes.model.detail.FullquoteField;

public interface FullquotePairRealmProxyInterface {
    public String realmGet$id();
    public FullquoteField realmGet$first();
    public FullquoteField realmGet$second();
    public void realmSet$id(String value);
    public void realmSet$first(FullquoteField value);
    public void realmSet$second(FullquoteField value);
}
