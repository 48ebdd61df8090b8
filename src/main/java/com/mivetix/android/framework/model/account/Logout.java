package com.mivetix.android.framework.model.account;

import androidx.annotation.Nullable;

/**
 * Body of a 440 answer, when the server ends the session; message is shown to the user.
 */
public class Logout {

    @Nullable
    private String message;

    @Nullable
    public String getMessage() {
        return message;
    }
}
