/*
 * Turns a model-layer validation answer into the presentation payload item. It maps the type enum
 * back to its item counterpart, which is the reverse of the type mapping in toDetails.
 */
package com.mivetix.android.framework.authentication.extraAuth.mapper

import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationActionDetailsTypeItem
import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationPayloadItem
import extraAuth.model.ExtraAuthValidation
import extraAuth.model.ExtraAuthenticationActionDetailsType

fun ExtraAuthValidation.toPayload(): ExtraAuthenticationPayloadItem {
    // The let only hands the type to an exhaustive when with no else branch, so any new model
    // constant must be mapped here before this compiles.
    val details = type.let {
        when (it) {
            ExtraAuthenticationActionDetailsType.ML3 -> ExtraAuthenticationActionDetailsTypeItem.ML3
            ExtraAuthenticationActionDetailsType.L3 -> ExtraAuthenticationActionDetailsTypeItem.L3
            ExtraAuthenticationActionDetailsType.SMS_OTP -> ExtraAuthenticationActionDetailsTypeItem.SMS_OTP
            ExtraAuthenticationActionDetailsType.EMAIL_OTP -> ExtraAuthenticationActionDetailsTypeItem.EMAIL_OTP
        }
    }

    // The model's answer becomes the payload's validation field, and the ids are copied as they
    // stand.
    return ExtraAuthenticationPayloadItem(
        actionId = actionId,
        validation = answer,
        sessionId = sessionId,
        type = details,
    )
}
