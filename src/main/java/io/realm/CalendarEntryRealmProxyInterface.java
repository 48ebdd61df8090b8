/*
 * Accessor contract for a stored calendar entry's fields: string id, date, name, type and type
 * description, plus the date in milliseconds.
 */
package io.realm;

public interface CalendarEntryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$typeDesc();
    public void realmSet$typeDesc(String value);
    /**
     * A boxed Long, so the millisecond date may be null.
     */
    public Long realmGet$dateMs();
    public void realmSet$dateMs(Long value);
}
