/*
 * Accessor contract for one stored chart point: an id, a timestamp, and float open, close, high,
 * low and volume values.
 */
package io.realm;

public interface ChartEntryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * A primitive long, so the time can never be null.
     */
    public long realmGet$time();
    public void realmSet$time(long value);
    public float realmGet$open();
    public void realmSet$open(float value);
    public float realmGet$close();
    public void realmSet$close(float value);
    public float realmGet$high();
    public void realmSet$high(float value);
    public float realmGet$low();
    public void realmSet$low(float value);
    public float realmGet$volume();
    public void realmSet$volume(float value);
}
