/*
 * Raw OTP fields; toEntity requires all three, rejecting a null timeout or any blank string.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

internal data class OtpActionDto(
    val challenge: String?,
    val timeout: Int?,
    val sessionId: String?
)
