package com.mivetix.onboarding.domain.dao.clarification.model

/**
 * Entity class for the content uri of a clarification file.
 */
data class ClarificationUriEntity(
    val clarificationId: String,
    val contentUri: String
)
