/*
 * Realm-stored place for a MobileDayEvent: address, city, city code, country, name and
 * coordinates, every one nullable.
 */
package com.mivetix.android.model;

import androidx.annotation.Nullable;

import io.realm.RealmObject;

public class MobileDayLocation extends RealmObject {

    @Nullable private String address;
    @Nullable private String city;
    @Nullable private String cityCode;
    @Nullable private String country;
    /**
     * Coordinates are boxed Double so an absent value stays null instead of reading as 0.0;
     * unboxing a null one, e.g. double lat = getLatitude(), throws NullPointerException.
     */
    @Nullable private Double latitude;
    @Nullable private Double longitude;
    /**
     * Setters store null as given, so a location can hold only a name, only coordinates, or
     * nothing at all.
     */
    @Nullable private String name;

    @Nullable
    public String getAddress() {
        return address;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCityCode() {
        return cityCode;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public Double getLatitude() {
        return latitude;
    }

    @Nullable
    public Double getLongitude() {
        return longitude;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setAddress(@Nullable String address) {
        this.address = address;
    }

    public void setCity(@Nullable String city) {
        this.city = city;
    }

    public void setCityCode(@Nullable String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    /**
     * Latitude and longitude are set separately, so one may be null while the other is not.
     */
    public void setLatitude(@Nullable Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(@Nullable Double longitude) {
        this.longitude = longitude;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }
}
