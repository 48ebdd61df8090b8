package com.mivetix.android.framework.advisory.questionnaire.domain.model

/**
 * DISCLAIMER is a statement to accept, SINGLE and MULTIPLE take one or several answers.
 */
enum class AdvisoryQuestionTypeEntity {
    DISCLAIMER,
    MULTIPLE,
    SINGLE,
}
