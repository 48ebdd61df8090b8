/*
 * Accessors for a slot's String value and mobileFormattedValue, int start and end, a boolean
 * complete flag and a boxed Long date, the only numeric field here that can hold null.
 */
package io.realm;

public interface MobileDaySlotRealmProxyInterface {
    public String realmGet$value();
    public String realmGet$mobileFormattedValue();
    public int realmGet$start();
    public int realmGet$end();
    public boolean realmGet$complete();
    public Long realmGet$date();
    public void realmSet$value(String value);
    public void realmSet$mobileFormattedValue(String value);
    public void realmSet$start(int value);
    public void realmSet$end(int value);
    public void realmSet$complete(boolean value);
    public void realmSet$date(Long value);
}
