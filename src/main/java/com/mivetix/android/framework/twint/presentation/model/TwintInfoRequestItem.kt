package com.mivetix.android.framework.twint.presentation.model

import android.content.Intent

/**
 * The TWINT request that opened the app, read from the launch intent (extra, or query parameter
 * of its data).
 */
data class TwintInfoRequestItem(
    val requestId: String?
) {
    companion object {
        private const val REQUEST_ID = "requestId"

        fun fromIntent(intent: Intent?): TwintInfoRequestItem = TwintInfoRequestItem(
            requestId = intent?.getStringExtra(REQUEST_ID) ?: intent?.data?.getQueryParameter(REQUEST_ID)
        )
    }
}
