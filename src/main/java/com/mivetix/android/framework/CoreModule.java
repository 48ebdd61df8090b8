package com.mivetix.android.framework;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.interfaces.Module;

import io.realm.annotations.RealmModule;

/**
 * This is a "dummy" module just to provide a RealmModule for "core" models
 */

@RealmModule(allClasses = true, library = true)
public class CoreModule implements Module {

    /**
     * Claims no ability; this module only carries the RealmModule annotation for the core models.
     */
    @Override
    public boolean can(@NonNull Ability ability) {
        return false;
    }

    @Override
    public void handle(@NonNull Ability ability, Object... params) {

    }
}
