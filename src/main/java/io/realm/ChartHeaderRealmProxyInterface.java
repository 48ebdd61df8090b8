/*
 * Accessor contract for a chart's stored settings: id, key, a list of periods held as RealmLong
 * objects, the integer offset, refresh, volume multiplier and total price count, and the float
 * time zone and reference price.
 */
package io.realm;

import com.mivetix.android.framework.model.RealmLong;

public interface ChartHeaderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmList<RealmLong> realmGet$periods();
    public void realmSet$periods(RealmList<RealmLong> value);
    public int realmGet$offset();
    public void realmSet$offset(int value);
    public int realmGet$refresh();
    public void realmSet$refresh(int value);
    /**
     * Stored as a float, so a non-whole time zone value fits.
     */
    public float realmGet$timeZone();
    public void realmSet$timeZone(float value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public int realmGet$volumeMultiplier();
    public void realmSet$volumeMultiplier(int value);
    public int realmGet$totalPrices();
    public void realmSet$totalPrices(int value);
    public float realmGet$referencePrice();
    public void realmSet$referencePrice(float value);
}
