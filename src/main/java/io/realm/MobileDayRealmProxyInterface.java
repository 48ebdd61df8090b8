/*
 * Accessors for a boxed, nullable Long nextDate, a primitive boolean activated flag and a
 * RealmList of MobileDayEvent links.
 */
package io.realm;

import com.mivetix.android.model.MobileDayEvent;

public interface MobileDayRealmProxyInterface {
    public Long realmGet$nextDate();
    public boolean realmGet$activated();
    public RealmList<MobileDayEvent> realmGet$events();
    public void realmSet$nextDate(Long value);
    public void realmSet$activated(boolean value);
    public void realmSet$events(RealmList<MobileDayEvent> value);
}
