/*
 * Encodes bytes as Base64 on a single line; NO_WRAP leaves out line breaks.
 */
package com.mivetix.cards.data.extension

import android.util.Base64

fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
