package com.mivetix.android.framework.appId.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.appId.domain.model.AppConfigEntity

/**
 * Launch configuration: the device and session ids, whether the app is blocked, and a message to
 * show [count] more times.
 */
data class AppConfigDto(
    val additionalData: Map<String, String>? = null,
    val blocked: Boolean = false,
    val count: Int = 0,
    @SerializedName("msg")
    val message: String? = null,
    val mid: String? = null,
    val sid: String? = null
) {
    /**
     * Auto refresh stays on unless additional data says "autorefresh" is not "true".
     */
    fun toEntity() = AppConfigEntity(
        autoRefresh = additionalData?.get(AUTO_REFRESH_KEY)?.equals("true", ignoreCase = true) ?: true,
        blocked = blocked,
        count = count,
        message = message.orEmpty(),
        mid = mid?.takeUnless { it == NO_MID },
        sid = sid
    )

    companion object {
        private const val AUTO_REFRESH_KEY = "autorefresh"

        /** The id the server gives when it assigns none. */
        const val NO_MID = "0"
    }
}
