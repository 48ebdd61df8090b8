/*
 * Carries one flag from an OTP response: whether l3Enabled is set.
 */
package com.mivetix.android.framework.login.domain.model

data class OtpResponseEntity(val l3Enabled: Boolean)
