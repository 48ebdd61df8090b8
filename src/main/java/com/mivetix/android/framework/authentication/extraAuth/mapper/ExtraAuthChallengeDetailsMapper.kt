/*
 * Converts a presentation-layer extra-authentication action item into the model-layer challenge
 * details. The item's type enum is mapped first, constant by constant. The concrete subtype of the
 * item then picks which details class is built, and the mapped type is passed into each one.
 */
package com.mivetix.android.framework.authentication.extraAuth.mapper

import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationActionDetailsItem
import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationActionDetailsTypeItem
import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthenticationActionDetailsType

fun ExtraAuthenticationActionDetailsItem.toDetails(): ExtraAuthChallengeDetails {
    // This when is used as a value and has no else branch, so it must cover every item constant.
    // Adding a constant to the item enum stops compilation until a mapping is added here.
    val type = when (this.type) {
        ExtraAuthenticationActionDetailsTypeItem.ML3 -> ExtraAuthenticationActionDetailsType.ML3
        ExtraAuthenticationActionDetailsTypeItem.L3 -> ExtraAuthenticationActionDetailsType.L3
        ExtraAuthenticationActionDetailsTypeItem.SMS_OTP -> ExtraAuthenticationActionDetailsType.SMS_OTP
        ExtraAuthenticationActionDetailsTypeItem.EMAIL_OTP -> ExtraAuthenticationActionDetailsType.EMAIL_OTP
    }

    // This is used as the return value without an else branch, so the three subtypes checked here
    // must cover every possible item.
    return when (this) {
        is ExtraAuthenticationActionDetailsItem.MobileLevel3ActionItem -> {
            // The mobile level-3 case carries no challenge. It keeps the operation id, the
            // validation flag and the poll interval instead.
            ExtraAuthChallengeDetails.MobileLevel3Action(
                operationId = operationId,
                sessionId = sessionId,
                canValidate = canValidate,
                pollInterval = pollInterval,
                type = type,
            )
        }
        is ExtraAuthenticationActionDetailsItem.Level3ActionItem -> {
            ExtraAuthChallengeDetails.Level3Action(
                challenge = challenge,
                cardNumber = cardNumber,
                sessionId = sessionId,
                type = type,
            )
        }
        is ExtraAuthenticationActionDetailsItem.OTPActionItem -> {
            ExtraAuthChallengeDetails.OTPAction(
                challenge = challenge,
                timeout = timeout,
                sessionId = sessionId,
                type = type,
            )
        }
    }
}
