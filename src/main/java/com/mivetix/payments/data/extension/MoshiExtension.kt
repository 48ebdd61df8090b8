/*
 * Moshi parsing helpers: one reads a whole stream as text and then parses it, the other parses a
 * string and returns null on parse errors.
 */
package com.mivetix.payments.data.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import org.koin.java.KoinJavaComponent
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
fun <T> JsonAdapter<T>.fromJson(inputStream: InputStream): T? {
    val json = inputStream.bufferedReader().use {
        it.readText()
    }
    return this.fromJson(json)
}


/**
 * The default Moshi comes from the global Koin container, so Koin must already be started when
 * this default is used.
 */
inline fun <reified T> String.toObject(moshi: Moshi = KoinJavaComponent.getKoin().get()): T? {
    return try {
        moshi.adapter<T>().fromJson(this)
    } catch (e: IOException) {
        null
    } catch (e: JsonDataException) {
        null
    }
}
