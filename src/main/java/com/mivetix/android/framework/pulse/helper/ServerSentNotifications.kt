/*
 * Long-polls the pulse notification endpoint and passes decoded messages to callbacks registered
 * per message type. Each response body is parsed as one SSE-style event whose name must be LIST
 * and whose data is a JSON array of key/value holders. Each value is converted with the class
 * attached to its key and handed to every callback registered for that key. Each response or
 * failure schedules the next request, so after the first poll call the loop keeps going.
 */
package com.mivetix.android.framework.pulse.helper

import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.model.PulseSSEMessageType
import com.mivetix.android.framework.pulse.network.PrivateMessageService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class ServerSentNotifications {

    /**
     * One entry of a LIST event: key selects both the target class and the callbacks, and value is
     * the raw JSON to convert.
     */
    class SSEMessageHolder(val key: PulseSSEMessageType, val value: JsonElement)

    /**
     * Group 1 takes the rest of the first line after "event: ", and group 2 takes everything after
     * the next "data: " to the end. For example, "event: LIST\ndata: [..]" gives LIST and "[..]".
     * The whole body must match, or no groups are produced.
     */
    private val eventRegex = "^event: (.*)\\n(?:.|\\n)*?data: ((?:.|\\n)*)$".toRegex()

    private var callbacks: MutableMap<PulseSSEMessageType, MutableList<(Any) -> Unit>> = LinkedHashMap()

    /**
     * Every type gets an empty list up front, so registerCallback keeps callbacks for any defined
     * type.
     */
    init {
        for (type in PulseSSEMessageType.values()) {
            callbacks[type] = ArrayList()
        }
    }

    fun poll(delay: Long = 0) {
        if (delay == 0L) {
            requestMessages()
        } else {
            // Handler() binds to the calling thread's Looper, so a delayed poll needs a thread
            // that has one; Retrofit's enqueue callbacks arrive on the Android main thread.
            Handler().postDelayed({
                requestMessages()
            }, delay)
        }
    }

    fun registerCallback(event: PulseSSEMessageType, callback: (Any) -> Unit) {
        callbacks[event]?.let {
            it.add(callback)
            Log.d(TAG, "${it.size} registered callbacks for $event SSE")
        }
    }

    fun removeCallback(event: PulseSSEMessageType, callback: (Any) -> Unit) {
        // Removal uses lambda equality, so the same instance given to registerCallback must be
        // passed here.
        callbacks[event]?.remove(callback)
    }

    private fun convert(sseMessage: SSEMessageHolder): Any? {
        val typeClass = sseMessage.key.clazz

        // A type with no class attached is logged and dropped, and its callbacks are not run.
        return if (typeClass != null) {
            Services.gson.fromJson(sseMessage.value, typeClass)
        } else {
            Log.d(TAG, "No code exists to treat this type of notification !")
            null
        }
    }

    private fun requestMessages() {
        Services.pulse(PrivateMessageService::class.java, POLLING_TIMEOUT).getNotification().enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
                Log.d(TAG, "Couldn't fetch notification: $e")
                // A timeout only means no event arrived in time, so the next poll waits the normal
                // 1 s instead of the 10 s error delay.
                if (e is SocketTimeoutException) {
                    // Don't wait for the timeout
                    poll(NORMAL_REPOLL_DELAY)
                } else {
                    poll(ERROR_REPOLL_DELAY)
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any successful response, even one with an empty or unmatched body, leads to the
                // next poll after 1 s; an HTTP error waits 10 s.
                if (response.isSuccessful) {
                    // OkHttp's string() reads and closes the body, so it can be consumed only
                    // once.
                    val body = response.body()?.string()

                    if (body != null) {
                        val groups = eventRegex.matchEntire(body)?.groups
                        val type = groups?.get(1)?.value
                        val content = groups?.get(2)?.value

                        Log.d(TAG, "CONTENT: $content")
                        var sseData: List<SSEMessageHolder>? = null
                        type?.let { validType ->
                            content?.let { validContent ->
                                try {
                                    // valueOf throws for an unknown event name, which the catch
                                    // below logs and ignores. Only LIST is parsed; any other known
                                    // name is just logged.
                                    val messageType = PulseSSEMessageType.valueOf(validType)

                                    if (messageType == PulseSSEMessageType.LIST) {
                                        val listOfSseMessages = object : TypeToken<List<SSEMessageHolder>>() {}.type
                                        // Each holder keeps its value as a raw JsonElement until
                                        // convert applies Services.gson with the key's class.
                                        sseData = Gson().fromJson(validContent, listOfSseMessages)
                                    } else {
                                        Log.d(TAG, "Received unknown notification: $messageType")
                                    }
                                } catch (e: Exception) {
                                    Log.d(TAG, "Received unknown notification", e)
                                }
                            }
                        }

                        sseData?.forEach { messageHolder ->
                            val castedMessage = convert(messageHolder)
                            if (castedMessage != null) {
                                // Callbacks run in registration order on the thread that delivers
                                // the response.
                                callbacks[messageHolder.key]?.forEach {
                                    it.invoke(castedMessage)
                                }
                            }
                        }
                    }

                    // reapply
                    poll(NORMAL_REPOLL_DELAY)
                } else {
                    Log.d(TAG, "Couldn't fetch notification: HTTP ${response.code()}")
                    poll(ERROR_REPOLL_DELAY)
                }
            }
        })
    }

    companion object {

        private val TAG = ServerSentNotifications::class.java.simpleName

        /**
         * Values are milliseconds for postDelayed: 1000 ms normally and 10000 ms after errors.
         */
        private val NORMAL_REPOLL_DELAY = 1000L
        private val ERROR_REPOLL_DELAY = NORMAL_REPOLL_DELAY * 10L
        private val POLLING_TIMEOUT = 30L
    }


}
