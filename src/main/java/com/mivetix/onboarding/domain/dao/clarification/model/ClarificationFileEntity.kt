package com.mivetix.onboarding.domain.dao.clarification.model

import com.mivetix.onboarding.domain.dao.model.FileEntity

/**
 * Entity class for a clarification file and its [FileEntity].
 */
data class ClarificationFileEntity(
    val clarificationId: String,
    val fileUuid: String,
    val name: String,
    val fileEntity: FileEntity
)
