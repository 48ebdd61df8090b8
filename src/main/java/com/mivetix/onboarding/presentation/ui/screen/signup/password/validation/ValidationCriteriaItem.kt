/*
 * Holds one password rule: its string resource label, its result, and its check.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password.validation

data class ValidationCriteriaItem(
    val conditionLabel: Int,
    val isMet: Boolean,
    val validate: (String) -> Boolean
)
