/*
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal-based
 * comparisons.
 */
package com.mivetix.onboarding.domain.model

enum class ProcessingStatusEntity {
    NONE, NOT_STARTED, IN_PROGRESS, COMPLETED, SUBMITTED, FAILED
}
