package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A value on a scale from 0 to range (a risk level, for example), shown as a progress bar.
 */
public class FullquoteRange extends RealmObject {

    @PrimaryKey
    private String id;
    private int value;
    private int range;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
