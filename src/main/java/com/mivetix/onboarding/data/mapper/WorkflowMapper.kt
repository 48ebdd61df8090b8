/*
 * Maps the server workflow type to the domain workflow, name for name, through an exhaustive when.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.type.WorkflowType
import com.mivetix.onboarding.domain.model.WorkflowEntity

internal fun WorkflowType.toEntity(): WorkflowEntity = when (this) {
    WorkflowType.VIDEO -> WorkflowEntity.VIDEO
    WorkflowType.CORRESPONDENCE -> WorkflowEntity.CORRESPONDENCE
    WorkflowType.POST -> WorkflowEntity.POST
    WorkflowType.UNDEFINED -> WorkflowEntity.UNDEFINED
    WorkflowType.DIGITAL -> WorkflowEntity.DIGITAL
    // The client's unknown fallback shares UNDEFINED, so callers see one value for both.
    WorkflowType.UNKNOWN__ -> WorkflowEntity.UNDEFINED
}
