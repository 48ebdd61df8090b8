/*
 * Read-only result holding a success flag and a message, with no setters.
 */
package com.mivetix.android.model;

public class FeedbackResult {
    private boolean success;
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
