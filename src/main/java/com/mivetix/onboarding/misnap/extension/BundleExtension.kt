/*
 * Reads typed Serializable or Parcelable values from a Bundle. On API 33 and later it uses the
 * class-checked getters, and on older versions a cast to the reified type.
 */
package com.mivetix.onboarding.misnap.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.getSerializableAs(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        // A value of another type makes this cast throw ClassCastException, and a missing key
        // gives null.
        @Suppress("DEPRECATION")
        get(key) as T?
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableAs(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        get(key) as T?
    }
}
