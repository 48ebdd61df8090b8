/*
 * Wraps the optional kyc object inside a person's profile validations.
 */
package com.mivetix.android.framework.kycL2.data.model

data class ProfileValidationDto(
    val kyc: KycDto?
)
