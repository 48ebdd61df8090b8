package com.mivetix.payments.data.extension

import android.content.Context
import java.io.File
import java.io.InputStream

/**
 * Copies the stream into cacheDir/folder/filename.extension, replacing an older file of that
 * name, and returns the file's absolute path.
 */
fun Context.createTempFileFromByteArrayContent(
    inputStream: InputStream,
    filename: String,
    extension: String,
    folder: String,
): String {
    val directory = File(cacheDir, folder).apply { mkdirs() }
    val file = File(directory, "$filename.$extension")
    inputStream.use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
    }
    return file.absolutePath
}
