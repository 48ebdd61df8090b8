package com.mivetix.android.framework.login.extension

import okio.ByteString.Companion.encodeUtf8

/**
 * SHA-1 of the UTF-8 bytes of [value], as 40 upper-case hex digits.
 */
fun sha1(value: String): String = value.encodeUtf8().sha1().hex().uppercase()
