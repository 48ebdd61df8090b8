/*
 * Turns one SharedPreferences string entry into a Flow of IntradayDisplayDto: each collection
 * emits the current value, emits again whenever that key changes, and removes its listener when
 * collection ends.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import android.content.SharedPreferences

import com.mivetix.android.framework.chartsV2.settings.data.model.IntradayDisplayDto

import com.mivetix.android.framework.common.extensions.toEnumOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun SharedPreferences.intraDayDisplay(key: String, defaultValue: IntradayDisplayDto) = callbackFlow {
    // A missing entry, or a string that toEnumOrNull cannot map, falls back to defaultValue.
    fun emitIntradayDisplay() = trySend(
        getString(key, null)?.toEnumOrNull<IntradayDisplayDto>()
            ?: defaultValue
    )

    fun IntradayDisplayListener(key: String): SharedPreferences.OnSharedPreferenceChangeListener {
        return SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) {
                emitIntradayDisplay()
            }
        }
    }

    val listener = IntradayDisplayListener(key)

    emitIntradayDisplay()
    registerOnSharedPreferenceChangeListener(listener)

    // Suspends until the collector cancels, and only then unregisters the listener.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}
