/*
 * Response wrapper carrying only a message string, with no setter.
 */
package com.mivetix.android.model;

public class MobileDayResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
