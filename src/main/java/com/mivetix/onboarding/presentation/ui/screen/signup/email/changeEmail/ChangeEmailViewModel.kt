/*
 * Keeps the e-mail entered on the change-e-mail sheet. It starts as EmailData.createEmptyData(),
 * updateNewEmail swaps the email through updateData run by executeUseCase, and newEmail reads it
 * back; isEmailValid is a separate stateless check.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail

import androidx.core.util.PatternsCompat
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.signup.email.EmailData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class ChangeEmailViewModel(
    errorItemFactory: ErrorItemFactory
) : AViewModel<EmailData, SignUpRoute.SignUpEmailRoute.GotoChangeEmail>(errorItemFactory) {

    override fun getInitialData(): EmailData =
        EmailData.createEmptyData()

    val newEmail: String
        get() = data?.email.orEmpty()

    fun updateNewEmail(email: String) {
        executeUseCase { updateData { data -> data.copy(email = email) } }
    }

    // Returns true when the address matches the e-mail pattern
    fun isEmailValid(newEmail: String): Boolean {
        return PatternsCompat.EMAIL_ADDRESS.matcher(newEmail).matches()
    }
}
