/*
 * Lists five workflow constants: CORRESPONDENCE, VIDEO, DIGITAL, POST and UNDEFINED.
 */
package com.mivetix.onboarding.domain.model

enum class WorkflowEntity {
    CORRESPONDENCE, VIDEO, DIGITAL, POST, UNDEFINED
}
