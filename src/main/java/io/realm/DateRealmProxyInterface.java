/*
 * Accessors for a date's nullable Long value and its String text.
 */
package io.realm;

public interface DateRealmProxyInterface {
    public Long realmGet$value();
    public String realmGet$text();
    public void realmSet$value(Long value);
    public void realmSet$text(String value);
}
