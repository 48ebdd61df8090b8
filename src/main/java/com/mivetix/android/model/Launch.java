/*
 * Holds launch data: a count, a message read from JSON key "msg", mid and sid strings, a blocked
 * flag and an extra string map.
 */
package com.mivetix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Launch {

    public static final String DEFAULT_MID = "0";

    /**
     * Defaults keep absent values non-null: an empty map, empty strings, and mid equal to
     * DEFAULT_MID.
     */
    private Map<String, String> additionalData = new HashMap<>();
    private int count;

    @SerializedName("msg") private String message = "";

    private String mid = DEFAULT_MID;
    private String sid = "";
    private boolean blocked;

    public Map<String, String> getAdditionalData() {
        return additionalData;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public String getMid() {
        return mid;
    }

    public String getSid() {
        return sid;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * count is the only field that can be changed after construction.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
