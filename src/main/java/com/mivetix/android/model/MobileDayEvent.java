/*
 * Realm-stored event within a MobileDay, linking its dates, optional location, time slots and
 * display texts.
 */
package com.mivetix.android.model;

import androidx.annotation.Nullable;

import com.mivetix.android.framework.model.RealmLong;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MobileDayEvent extends RealmObject {

    /**
     * Dates are held as RealmLong entries rather than bare Long values.
     */
    private RealmList<RealmLong> dates;
    /**
     * Only the location is marked nullable, so callers must check it before reading its address or
     * coordinates.
     */
    @Nullable private MobileDayLocation location;
    /**
     * Each MobileDaySlot carries its own date, start, end and completion flag.
     */
    private RealmList<MobileDaySlot> slots;
    private MobileDayTexts texts;

    public RealmList<RealmLong> getDates() {
        return dates;
    }

    @Nullable
    public MobileDayLocation getLocation() {
        return location;
    }

    public RealmList<MobileDaySlot> getSlots() {
        return slots;
    }

    public MobileDayTexts getTexts() {
        return texts;
    }

    public void setDates(RealmList<RealmLong> dates) {
        this.dates = dates;
    }

    public void setLocation(@Nullable MobileDayLocation location) {
        this.location = location;
    }

    public void setSlots(RealmList<MobileDaySlot> slots) {
        this.slots = slots;
    }

    public void setTexts(MobileDayTexts texts) {
        this.texts = texts;
    }
}
