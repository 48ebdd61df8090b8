/*
 * Accessors for an event's four links. slots and dates are RealmLists of MobileDaySlot and
 * RealmLong rows, while location and texts are single links to a MobileDayLocation and a
 * MobileDayTexts.
 */
package io.realm;

import com.mivetix.android.framework.model.RealmLong;
import com.mivetix.android.model.MobileDayLocation;
import com.mivetix.android.model.MobileDaySlot;
import com.mivetix.android.model.MobileDayTexts;

public interface MobileDayEventRealmProxyInterface {
    public RealmList<MobileDaySlot> realmGet$slots();
    public RealmList<RealmLong> realmGet$dates();
    public MobileDayLocation realmGet$location();
    public MobileDayTexts realmGet$texts();
    public void realmSet$slots(RealmList<MobileDaySlot> value);
    public void realmSet$dates(RealmList<RealmLong> value);
    public void realmSet$location(MobileDayLocation value);
    public void realmSet$texts(MobileDayTexts value);
}
