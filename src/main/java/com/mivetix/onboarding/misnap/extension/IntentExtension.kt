/*
 * Reads typed Serializable or Parcelable extras from an Intent. On API 33 and later it uses the
 * class-checked getters, and on older versions a cast.
 */
package com.mivetix.onboarding.misnap.extension

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Serializable> Intent.getSerializableExtraAs(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        // The cast checks against the reified T, so an extra of another type throws
        // ClassCastException.
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as T?
    }
}

inline fun <reified T : Parcelable> Intent.getParcelableExtraAs(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as T?
    }
}
