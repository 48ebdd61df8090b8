/*
 * Holds the text of one alert, which the payload may leave null.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data.model

data class GlobalCommunicationsMessageDto(
    val message: String?
)
