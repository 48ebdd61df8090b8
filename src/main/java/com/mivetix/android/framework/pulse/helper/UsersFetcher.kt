/*
 * Resolves Pulse users from a list of IDs in the background: the IDs are serialised into a JSON
 * array request body, sent through the user service, and the decoded users are returned, or null
 * whenever a step fails.
 */
package com.mivetix.android.framework.pulse.helper

import android.os.AsyncTask

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.UserService

import org.json.JSONArray

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class UsersFetcher : AsyncTask<List<String>, Void, List<PulseUser>?>() {

    override fun doInBackground(vararg params: List<String>): List<PulseUser>? {
        // Just params[0] matters; calling with no arguments leaves the body null and the task
        // returns null at once. An input of ["3","5"] is sent as ["3","5"].
        val body = params.firstOrNull()?.let {
            val pulseUsersIds = JSONArray()
            for (id in it) {
                pulseUsersIds.put(id)
            }
            return@let RequestBody.create("application/json".toMediaTypeOrNull(), pulseUsersIds.toString())
        }

        return body?.let {
            val pulseService = Services.pulse(UserService::class.java)
            val call = pulseService.getUserIds(it)
            val response = try {
                // Runs synchronously on the worker thread; an IOException is swallowed and turned
                // into a null result.
                call.execute()
            } catch (e: IOException) {
                return@let null
            }
            // A response outside the 2xx range is treated like a network failure and returns null.
            if (response.isSuccessful) {
                return@let response.body()
            }
            return@let null
        }
    }
}
