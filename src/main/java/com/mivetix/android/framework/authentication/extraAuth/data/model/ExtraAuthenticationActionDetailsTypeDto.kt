/*
 * Challenge kinds an action can carry; the entity and payload mappings match them by constant
 * name.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

internal enum class ExtraAuthenticationActionDetailsTypeDto {

    ML3,
    L3,
    SMS_OTP,
    EMAIL_OTP
}
