/*
 * Reads a Serializable of type T from a Bundle, using the typed getter on API 33 and up and an
 * unchecked cast below that.
 */
package com.mivetix.onboarding.presentation.extension

import android.os.Build
import android.os.Bundle
import java.io.Serializable

@Suppress("DEPRECATION")
internal inline fun <reified T : Serializable> Bundle.getSerializableAs(key: String): T? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            getSerializable(key, T::class.java)
        }
        else -> getSerializable(key) as T?
    }
}
