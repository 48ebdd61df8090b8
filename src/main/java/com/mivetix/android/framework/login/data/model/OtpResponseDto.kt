/*
 * Converts an OTP response to its entity, and returns null instead when l3Enabled is absent.
 */
package com.mivetix.android.framework.login.data.model

import com.mivetix.android.framework.login.domain.model.OtpResponseEntity

data class OtpResponseDto(
    val l3Enabled: Boolean?
) {

    fun toEntity() =
        l3Enabled?.let { OtpResponseEntity(it) }
}
