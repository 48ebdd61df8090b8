/*
 * One form page: a label, its content list and an optional analytics event that defaults to null.
 */
package com.mivetix.onboarding.domain.model

data class FormPageEntity(
    val analyticsEvent: String? = null,
    val label: String,
    val content: List<FormContentEntity>,
)
