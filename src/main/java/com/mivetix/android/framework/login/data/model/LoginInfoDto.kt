/*
 * Holds nullable device, OS, OTP, session and biometrics values as one login record.
 */
package com.mivetix.android.framework.login.data.model

data class LoginInfoDto(
    val deviceName: String?,
    val osVersion: String?,
    val otpResponse: String?,
    val l3SessionId: String?,
    val l3Code: String?,
    val biometricsEnabled: Boolean?
)
