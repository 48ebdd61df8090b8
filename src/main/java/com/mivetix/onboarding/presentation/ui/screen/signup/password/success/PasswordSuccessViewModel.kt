/*
 * Backs the password-success dialog with a view model that holds no screen data.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password.success

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class PasswordSuccessViewModel(errorItemFactory: ErrorItemFactory) :
    AViewModel<Unit, SignUpRoute.SignUpPasswordSuccessRoute>(errorItemFactory) {
    /**
     * Returns Unit, since the screen has no data to load.
     */
    override fun getInitialData() = Unit
}
