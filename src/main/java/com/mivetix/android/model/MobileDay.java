/*
 * Realm-stored day record: an activated flag, a list of MobileDayEvent entries and an optional
 * next date.
 */
package com.mivetix.android.model;

import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MobileDay extends RealmObject {

    private boolean activated;

    /**
     * Each MobileDayEvent carries its own dates, slots, location and texts.
     */
    private RealmList<MobileDayEvent> events;

    /**
     * Boxed Long so the value can be null; unboxing it without a check throws
     * NullPointerException.
     */
    @Nullable private Long nextDate;

    public boolean isActivated() {
        return activated;
    }

    public RealmList<MobileDayEvent> getEvents() {
        return events;
    }

    @Nullable
    public Long getNextDate() {
        return nextDate;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setEvents(RealmList<MobileDayEvent> events) {
        this.events = events;
    }

    public void setNextDate(@Nullable Long nextDate) {
        this.nextDate = nextDate;
    }
}
