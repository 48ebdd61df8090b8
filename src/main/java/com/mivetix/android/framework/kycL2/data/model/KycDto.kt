/*
 * Holds the raw KYC deadline string nested in the profile-validation payload.
 */
package com.mivetix.android.framework.kycL2.data.model

data class KycDto(
    val deadline: String
)
