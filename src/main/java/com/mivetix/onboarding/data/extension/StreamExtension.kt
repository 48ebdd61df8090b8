package com.mivetix.onboarding.data.extension

import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies all of [inputStream] into this stream and closes [inputStream].
 */
fun OutputStream.write(inputStream: InputStream) {
    inputStream.use { it.copyTo(this) }
}

/**
 * Replaces the file's content with all of [inputStream] and closes [inputStream].
 */
fun File.writeInputStream(inputStream: InputStream) {
    outputStream().use { it.write(inputStream) }
}
