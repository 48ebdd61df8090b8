package com.mivetix.android.framework.extension

import io.realm.RealmObject

/**
 * Check if a RealmObject is valid.
 *
 * @return true if you need to fetch a new object / clear the current one, false otherwise.
 */
fun RealmObject?.isReloadNeeded(): Boolean {
    // A null object needs no reload; only a loaded but no longer valid object does.
    return try {
        this != null && this.isLoaded && !this.isValid
    } catch (e: IllegalStateException) {
        true
    }
}
