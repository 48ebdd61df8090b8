/*
 * Looks up Pulse tags by their IDs on a background thread: doInBackground turns the ID list into a
 * JSON array body, posts it through the tag service and returns the parsed tags, or null on any
 * failure.
 */
package com.mivetix.android.framework.pulse.helper

import android.os.AsyncTask

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.model.PulseTag
import com.mivetix.android.framework.pulse.network.TagService

import org.json.JSONArray

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class TagsFetcher : AsyncTask<List<String>, Void, List<PulseTag>?>() {

    override fun doInBackground(vararg params: List<String>): List<PulseTag>? {
        // Only the first argument is read; with no arguments the body stays null and no request is
        // made. An empty list still sends "[]", and ["7","9"] becomes ["7","9"].
        val body = params.firstOrNull()?.let {
            val array = JSONArray()
            for (id in it) {
                array.put(id)
            }
            return@let RequestBody.create("application/json".toMediaTypeOrNull(), array.toString())
        }

        return body?.let {
            val pulseService = Services.pulse(TagService::class.java)
            val call = pulseService.getTagsIds(it)
            val response = try {
                // This is a blocking call, which is allowed here because doInBackground runs off
                // the main thread; an IOException yields null instead of being thrown.
                call.execute()
            } catch (e: IOException) {
                return@let null
            }
            // HTTP error responses also give null, so callers cannot tell them apart from network
            // errors.
            if (response.isSuccessful) {
                return@let response.body()
            }
            return@let null
        }
    }
}
