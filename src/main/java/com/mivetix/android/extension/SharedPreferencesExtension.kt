/*
 * Reads and writes one boolean setting under a private key. Reading gives false when the setting
 * is unset. Writing saves asynchronously through apply.
 */
package com.mivetix.android.extension

import android.content.SharedPreferences

private const val USE_FINGERPRINT_AUTHENTICATION = "use_fingerprint_authentication"

fun SharedPreferences.useFingerprintAuthentication(): Boolean = getBoolean(USE_FINGERPRINT_AUTHENTICATION, false)

fun SharedPreferences.useFingerprintAuthentication(state: Boolean) = edit().putBoolean(USE_FINGERPRINT_AUTHENTICATION, state).apply()
