package com.mivetix.android.framework.account.model;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of a booking: success, or the error messages to show.
 */
public class ResponseStatus {

    private boolean success;
    private List<String> errors = Collections.emptyList();

    public boolean isSuccess() {
        return success;
    }

    public List<String> getErrors() {
        return errors;
    }
}
