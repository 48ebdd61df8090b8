/*
 * Clears the stored session id by setting it to null.
 */
package com.mivetix.android.migration;

import com.mivetix.android.helper.CredentialsHolder;

public class MigrationTo510 {

    public MigrationTo510() {
        CredentialsHolder.getInstance().setSid(null);
    }
}
