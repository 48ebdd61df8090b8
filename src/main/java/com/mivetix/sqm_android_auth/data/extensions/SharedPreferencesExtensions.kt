package com.mivetix.sqm_android_auth.data.extensions

import android.content.SharedPreferences

/**
 * Reads a string value, null when the key is absent.
 */
internal fun SharedPreferences.getString(key: String): String? = getString(key, null)
