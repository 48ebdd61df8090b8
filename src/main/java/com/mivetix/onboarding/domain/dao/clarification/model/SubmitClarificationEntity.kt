package com.mivetix.onboarding.domain.dao.clarification.model

/**
 * Entity class for a clarification to submit.
 */
data class SubmitClarificationEntity(
    val clarificationId: String,
    val answers: String? = null
)
