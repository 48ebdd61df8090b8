package com.mivetix.android.framework.extension

import android.util.Base64

/**
 * Base64 without line breaks, as stored in the preferences.
 */
fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

/**
 * Throws IllegalArgumentException when the text is not Base64; "" gives an empty array.
 */
fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)

@JvmName("decodeBase64Of")
fun decodeBase64(text: String): ByteArray = text.decodeBase64()
