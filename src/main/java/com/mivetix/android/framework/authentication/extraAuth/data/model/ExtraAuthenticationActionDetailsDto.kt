/*
 * Converts a raw extra-authentication action into a domain entity. The type tag picks which
 * challenge sub-object is read, and the other two are ignored. The result is null when the tag,
 * the matching sub-object or any required field is missing.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsTypeDto.EMAIL_OTP
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsTypeDto.L3
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsTypeDto.ML3
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsTypeDto.SMS_OTP
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity.Level3ActionEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity.MobileLevel3ActionEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity.OTPActionEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsTypeEntity

internal data class ExtraAuthenticationActionDetailsDto(
    val type: ExtraAuthenticationActionDetailsTypeDto?,
    val ml3Challenge: MobileLevel3ActionDto?,
    val l3Challenge: Level3ActionDto?,
    val otpChallenge: OtpActionDto?
) {

    /**
     * Only the mobile level-3 entity stores the given actionId; the other branches drop it. Each
     * early return exits toEntity itself, not just the enclosing with block.
     */
    fun toEntity(actionId: String): ExtraAuthenticationActionDetailsEntity? {
        // The when covers all four DTO constants as an expression, so adding a constant means
        // adding a branch here.
        return when (type ?: return null) {
            // For example, type ML3 with a null ml3Challenge yields null, even if otpChallenge is
            // filled in.
            ML3 -> with(ml3Challenge ?: return null) {
                // Blank strings count as missing, so an operationId made only of spaces rejects
                // the action. pollInterval is not checked and may pass through as null.
                if (operationId.isNullOrBlank() ||
                    sessionId.isNullOrBlank() ||
                    canValidate == null
                ) {
                    return null
                }
                // The entity type enum must declare a constant with the same name as each DTO
                // constant, or valueOf throws IllegalArgumentException instead of returning null.
                MobileLevel3ActionEntity(
                    actionId = actionId,
                    operationId = operationId,
                    sessionId = sessionId,
                    canValidate = canValidate,
                    pollInterval = pollInterval,
                    type = ExtraAuthenticationActionDetailsTypeEntity.valueOf(type.name)
                )
            }
            L3 -> with(l3Challenge ?: return null) {
                if (challenge.isNullOrBlank() ||
                    cardNumber.isNullOrBlank() ||
                    sessionId.isNullOrBlank()
                ) {
                    return null
                }
                Level3ActionEntity(
                    challenge = challenge,
                    cardNumber = cardNumber,
                    sessionId = sessionId,
                    type = ExtraAuthenticationActionDetailsTypeEntity.valueOf(type.name)
                )
            }
            // Both OTP kinds share one sub-object and one entity, and only the copied type tells
            // them apart. A timeout of zero is accepted, because only null is rejected.
            SMS_OTP,
            EMAIL_OTP -> with(otpChallenge ?: return null) {
                if (challenge.isNullOrBlank() ||
                    timeout == null ||
                    sessionId.isNullOrBlank()
                ) {
                    return null
                }
                OTPActionEntity(
                    challenge = challenge,
                    timeout = timeout,
                    sessionId = sessionId,
                    type = ExtraAuthenticationActionDetailsTypeEntity.valueOf(type.name)
                )
            }
        }
    }
}
