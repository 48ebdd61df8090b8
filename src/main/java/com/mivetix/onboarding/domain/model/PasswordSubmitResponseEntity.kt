/*
 * Pairs a username with a processing status value after password submission.
 */
package com.mivetix.onboarding.domain.model

data class PasswordSubmitResponseEntity(
    val username: String,
    val status: ProcessingStatusEntity
)
