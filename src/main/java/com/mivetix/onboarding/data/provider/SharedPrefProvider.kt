/*
 * Abstracts a key-value preference store with overloaded setters and getters for String, Boolean,
 * Long and Int. Every operation takes an isEncrypted flag, which defaults to false, to choose
 * between plain and encrypted storage. Typed getters take the default value to return.
 */
package com.mivetix.onboarding.data.provider

interface SharedPrefProvider {

    companion object {
        /**
         * Shared empty-string constant that callers can pass as the defValue for string reads.
         */
        const val DEFAULT_STRING = ""
    }

    fun set(key: String, value: String, isEncrypted: Boolean = false)
    fun set(
        key: String,
        value: Boolean,
        isEncrypted: Boolean = false
    )
    fun set(
        key: String,
        value: Long,
        isEncrypted: Boolean = false
    )
    fun set(key: String, value: Int, isEncrypted: Boolean = false)
    fun get(
        key: String,
        defValue: String,
        isEncrypted: Boolean = false,
    ): String
    fun get(
        key: String,
        defValue: Long,
        isEncrypted: Boolean = false
    ): Long
    fun get(
        key: String,
        defValue: Int,
        isEncrypted: Boolean = false,
    ): Int
    fun get(
        key: String,
        defValue: Boolean,
        isEncrypted: Boolean = false
    ): Boolean
    fun get(key: String, isEncrypted: Boolean = false): String
    fun exist(key: String, isEncrypted: Boolean = false): Boolean
    fun delete(key: String, isEncrypted: Boolean = false)
}
