package com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail

import androidx.core.util.PatternsCompat

/**
 * Checks that a text is a well-formed e-mail address (the EMAIL_ADDRESS pattern).
 */
class EmailValidation {
    fun isValid(email: String): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
}
