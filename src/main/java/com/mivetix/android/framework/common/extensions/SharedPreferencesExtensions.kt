package com.mivetix.android.framework.common.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/** The stored string, "" when there is none. */
fun SharedPreferences.getStringOrEmpty(key: String): String = getString(key, null).orEmpty()

/**
 * The value read from [keys] now and after each change of one of them (or a clear), for as long as
 * the flow is collected.
 */
fun <T> SharedPreferences.observeKey(vararg keys: String, read: SharedPreferences.() -> T): Flow<T> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, changedKey ->
        if (changedKey == null || changedKey in keys) trySend(preferences.read())
    }
    registerOnSharedPreferenceChangeListener(listener)
    send(read())
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
}.conflate()

fun SharedPreferences.getStringAsFlow(key: String, defaultValue: String?): Flow<String?> =
    observeKey(key) { getString(key, defaultValue) }

fun SharedPreferences.getBooleanAsFlow(key: String, defaultValue: Boolean): Flow<Boolean> =
    observeKey(key) { getBoolean(key, defaultValue) }

fun SharedPreferences.getLongAsFlow(key: String, defaultValue: Long): Flow<Long> =
    observeKey(key) { getLong(key, defaultValue) }

/**
 * Enums are stored by constant name; a missing or unknown name reads as [defaultValue].
 */
inline fun <reified T : Enum<T>> SharedPreferences.getEnumAsFlow(key: String, defaultValue: T): Flow<T> =
    observeKey(key) { getString(key, null)?.toEnumOrNull<T>() ?: defaultValue }
