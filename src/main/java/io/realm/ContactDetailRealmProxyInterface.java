/*
 * Reader and writer accessors for a contact's three String fields: id, name and title.
 */
package io.realm;

public interface ContactDetailRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$title();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$title(String value);
}
