/*
 * Holds the one string that Gson reads from the JSON key m2HashNonce.
 */
package com.mivetix.android.framework.model.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class M2 {

    /**
     * Starts empty, so a body missing this key leaves "" rather than null.
     */
    @SerializedName("m2HashNonce")
    private String m2 = "";

    @Nullable
    public String getM2() {
        return m2;
    }

    public void setM2(@NonNull final String m2) {
        this.m2 = m2;
    }
}
