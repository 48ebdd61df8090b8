/*
 * Holds the password step's screen state as an immutable snapshot. Its flags are derived once, at
 * construction, from the two text fields and the criteria list, so the screen gets fresh flags by
 * copying the snapshot with new values. The companion factories build either the loading state or
 * the content state.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.signup.password.validation.ValidationCriteriaItem
import com.mivetix.onboarding.presentation.ui.screen.signup.password.validation.isValidationSuccessful
import com.mivetix.onboarding.presentation.ui.screen.signup.password.validation.providePasswordValidationCriteria

data class PasswordData(
    val contentState: ContentState = ContentState.NONE,
    val password: String = "",
    val confirmPassword: String = "",
    val validationCriteria: List<ValidationCriteriaItem> = emptyList()
) {
    /**
     * Trimming makes "abc " and "abc" match, and two empty fields also count as matching.
     */
    val areFieldsMatching = password.trim() == confirmPassword.trim()
    val isPasswordValidated: Boolean =
        validationCriteria.isValidationSuccessful() && areFieldsMatching
    /**
     * Unlike isPasswordValidated, this ignores whether the fields match.
     */
    val shouldCheckMatchingCriteria: Boolean = validationCriteria.isValidationSuccessful()

    companion object {
        fun createLoading() = PasswordData(contentState = ContentState.LOADING)
        // The criteria come from providePasswordValidationCriteria; createLoading leaves the list
        // empty.
        fun createEmptyData() = PasswordData(
            contentState = ContentState.CONTENT,
            validationCriteria = providePasswordValidationCriteria()
        )
    }
}
