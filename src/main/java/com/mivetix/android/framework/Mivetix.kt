package com.mivetix.android.framework

import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.model.account.M2
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Process-wide entry point of the framework. The app registers its [Callbacks] here, and the
 * framework's network layer and screens call back through them (login, credentials, request
 * headers).
 */
class Mivetix private constructor() {

    /**
     * Null until the app registers them; callers then skip the callback.
     */
    var callbacks: Callbacks? = null

    /**
     * Sent with every request as the "framework" query parameter.
     */
    val frameworkVersion: String
        get() = Config.getInstance().frameworkVersion

    interface Callbacks {

        /** True while a bank login is active. */
        val isConnected: Flow<Boolean>

        fun clearCredentials()

        fun displayLogin()

        fun getPushSignature(prefix: String, value: String): String

        fun onHtmlMessageDetected(messageType: HTMLMessageType)

        fun regenerateM2(m2: M2)

        /**
         * May add headers and query parameters to the request; false cancels it.
         */
        fun interceptRequest(requestBuilder: Request.Builder, urlBuilder: HttpUrl.Builder): Boolean

        /**
         * What an HTML body returned instead of data means.
         */
        enum class HTMLMessageType {
            LOGIN,
            NO_HTML,
            UNKNOWN,
        }
    }

    companion object {
        private val INSTANCE = Mivetix()

        @JvmStatic
        fun getInstance(): Mivetix = INSTANCE
    }
}
