/*
 * A module that reports no abilities. can returns false for every ability, and handle does
 * nothing.
 */
package com.mivetix.android.framework.account_alerts;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.interfaces.Module;

public class AccountAlertsModule implements Module
{


    @Override
    public boolean can(@NonNull Ability ability)
    {
        return false;
    }

    @Override
    public void handle(@NonNull Ability ability, Object... params)
    {

    }

}
