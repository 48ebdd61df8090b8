/*
 * Mirrors the domain processing status as a presentation-layer enum; fromEntity converts one into
 * the other.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import com.mivetix.onboarding.domain.model.ProcessingStatusEntity

enum class ProcessingStatus {
    NONE,
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    SUBMITTED,
    FAILED;

    companion object {
        /**
         * The when is an exhaustive expression, so a new entity constant without a branch here
         * stops compilation, keeping both enums in step one-to-one.
         */
        fun fromEntity(status: ProcessingStatusEntity): ProcessingStatus = when (status) {
            ProcessingStatusEntity.NONE -> NONE
            ProcessingStatusEntity.NOT_STARTED -> NOT_STARTED
            ProcessingStatusEntity.IN_PROGRESS -> IN_PROGRESS
            ProcessingStatusEntity.COMPLETED -> COMPLETED
            ProcessingStatusEntity.SUBMITTED -> SUBMITTED
            ProcessingStatusEntity.FAILED -> FAILED
        }
    }
}
