/*
 * Accessors for a location's five String columns (name, address, cityCode, city, country) and its
 * latitude and longitude. The coordinates are boxed Doubles, so they can hold null.
 */
package io.realm;

public interface MobileDayLocationRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$address();
    public String realmGet$cityCode();
    public String realmGet$city();
    public String realmGet$country();
    public Double realmGet$latitude();
    public Double realmGet$longitude();
    public void realmSet$name(String value);
    public void realmSet$address(String value);
    public void realmSet$cityCode(String value);
    public void realmSet$city(String value);
    public void realmSet$country(String value);
    public void realmSet$latitude(Double value);
    public void realmSet$longitude(Double value);
}
