/*
 * Stores booleans and longs under string keys. Each type has its own set and get overload, and
 * Impl passes every call straight to a single SharedPreferences file.
 */
package com.mivetix.payments.data.di

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the payments library.
 */
interface SharedPrefProvider {
    fun set(key: String, value: Boolean)
    fun set(key: String, value: Long)
    fun get(key: String, defValue: Boolean): Boolean
    fun get(key: String, defValue: Long): Long
    fun delete(key: String)

    /**
     * Backed by the library's own private SharedPreferences file.
     */
    class Impl(context: Context) : SharedPrefProvider {
        // MODE_PRIVATE limits this file to the app's own user id.
        private val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        // apply updates memory at once and writes to disk in the background, so a get right after
        // a set sees the new value.
        override fun set(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
        override fun set(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
        // Returns defValue when the key is absent. A key stored with the other type makes
        // SharedPreferences throw ClassCastException.
        override fun get(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)
        override fun get(key: String, defValue: Long): Long = preferences.getLong(key, defValue)
        override fun delete(key: String) = preferences.edit().remove(key).apply()

        private companion object {
            const val PREFERENCES_NAME = "payments_preferences"
        }
    }
}
