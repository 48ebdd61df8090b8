/*
 * Error payload: a message plus a list of ErrorType details.
 */
package com.mivetix.android.model;

import java.util.List;

public class MobileDayErrors {

    private List<ErrorType> details;
    private String message;

    /**
     * Each detail is one of these four constants.
     */
    public enum ErrorType {
        USERFNAME, USERLNAME, USEREMAIL, TIMESLOT
    }

    public List<ErrorType> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
