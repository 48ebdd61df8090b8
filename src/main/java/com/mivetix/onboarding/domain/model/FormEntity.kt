/*
 * Holds a form's id, its list of pages and its list of condition rules.
 */
package com.mivetix.onboarding.domain.model

data class FormEntity(
    val id: String,
    val pages: List<FormPageEntity>,
    val conditions: List<FormConditionEntity>,
)
