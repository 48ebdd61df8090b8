package com.mivetix.android.framework.model;

import androidx.annotation.Nullable;

/**
 * Error body of the backend's answers; message is meant for the user.
 */
public class ErrorMessage {

    @Nullable
    private String message;

    @Nullable
    public String getMessage() {
        return message;
    }
}
