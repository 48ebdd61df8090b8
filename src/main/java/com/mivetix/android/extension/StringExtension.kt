/*
 * Offers two String helpers: word-wise title casing, and hex decoding into bytes through okio.
 */
package com.mivetix.android.extension

import okio.ByteString
import okio.ByteString.Companion.decodeHex

fun String?.capitalizeFully(): String? {
    if (this.isNullOrBlank())
        return this

    // The one-element array is a mutable flag that the map lambda updates; it is true when the
    // next letter starts a word.
    val prev = BooleanArray(1)

    prev[0] = true

    return this
            .lowercase()
            .toCharArray()
            .map {
                // Only whitespace ends a word, so "o'NEIL smith" becomes "O'neil Smith".
                if (it.isWhitespace()) {
                    prev[0] = true

                    it
                } else if (prev[0]) {
                    prev[0] = false

                    Character.toTitleCase(it)
                } else {
                    it
                }
            }.joinToString("")
}

/**
 * okio rejects odd-length or non-hex input with an exception, so "0A1" throws while "0A1B" gives
 * two bytes.
 */
fun String.hexToByte(): ByteArray = decodeHex().toByteArray()
