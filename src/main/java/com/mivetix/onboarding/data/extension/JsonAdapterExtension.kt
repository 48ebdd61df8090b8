package com.mivetix.onboarding.data.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.InputStream
import okio.buffer
import okio.source
import timber.log.Timber

/**
 * Reads one JSON value from [inputStream], then closes it.
 */
fun <T> JsonAdapter<T>.fromJson(inputStream: InputStream): T? =
    inputStream.source().buffer().use { fromJson(it) }

/**
 * Like fromJson, but malformed JSON or JSON that does not fit the type gives null.
 */
fun <T> JsonAdapter<T>.fromJsonSafe(json: String): T? = try {
    fromJson(json)
} catch (e: JsonDataException) {
    Timber.w(e)
    null
} catch (e: JsonEncodingException) {
    Timber.w(e)
    null
}
