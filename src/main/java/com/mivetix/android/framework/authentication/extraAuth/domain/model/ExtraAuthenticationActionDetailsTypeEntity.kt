/*
 * Names the challenge kinds; the presentation type enum mirrors these names one for one.
 */
package com.mivetix.android.framework.authentication.extraAuth.domain.model

enum class ExtraAuthenticationActionDetailsTypeEntity {
    ML3,
    L3,
    SMS_OTP,
    EMAIL_OTP
}
