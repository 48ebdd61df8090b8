package com.mivetix.android.framework.quotes.manager;

import androidx.annotation.NonNull;

/**
 * Manager used to add and remove personal page.
 */
public final class PersonalPageManager {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    @NonNull
    private static final PersonalPageManager INSTANCE = new PersonalPageManager();

    private PersonalPageManager() {

    }

    public static PersonalPageManager getInstance() {
        return INSTANCE;
    }

}
