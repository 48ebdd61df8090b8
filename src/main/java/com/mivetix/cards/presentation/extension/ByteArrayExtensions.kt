package com.mivetix.cards.presentation.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes image bytes; null when they are not a supported image.
 */
fun ByteArray.toBitmap(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)
