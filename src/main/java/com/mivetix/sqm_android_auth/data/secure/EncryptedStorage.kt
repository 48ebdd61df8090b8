/*
 * Minimal string key-value contract that storage backends implement, with nullable reads.
 */
package com.mivetix.sqm_android_auth.data.secure

internal interface EncryptedStorage {
    fun putString(key: String, value: String)
    fun getString(key: String): String?
    fun remove(key: String)
}
