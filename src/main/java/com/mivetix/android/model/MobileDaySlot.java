/*
 * Realm-stored slot of a MobileDayEvent: integer start and end, an optional date, a raw value, a
 * mobile-formatted value and a complete flag.
 */
package com.mivetix.android.model;

import androidx.annotation.Nullable;

import io.realm.RealmObject;

public class MobileDaySlot extends RealmObject {

    private boolean complete;
    /**
     * Boxed Long, so a slot may have no date; the other numbers are primitives and default to 0.
     */
    @Nullable private Long date;
    private int end;
    private String mobileFormattedValue;
    private int start;
    private String value;

    public boolean isComplete() {
        return complete;
    }

    @Nullable
    public Long getDate() {
        return date;
    }

    public int getEnd() {
        return end;
    }

    public String getMobileFormattedValue() {
        return mobileFormattedValue;
    }

    public int getStart() {
        return start;
    }

    public String getValue() {
        return value;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDate(@Nullable Long date) {
        this.date = date;
    }

    /**
     * Setters store start and end as given, with no check that start is not after end.
     */
    public void setEnd(int end) {
        this.end = end;
    }

    public void setMobileFormattedValue(String mobileFormattedValue) {
        this.mobileFormattedValue = mobileFormattedValue;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
