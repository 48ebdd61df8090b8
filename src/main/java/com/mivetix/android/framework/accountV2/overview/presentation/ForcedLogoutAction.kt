/*
 * Records an app-reset analytics event and then logs the user out as a forced logout, both through
 * the view models supplied at construction.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem

internal class ForcedLogoutAction(
    private val trackerViewModel: TrackerViewModel,
    private val loginViewModel: LoginViewModel
) : () -> Unit {

    override fun invoke() {
        // The event is tracked first; swapping the two calls would request logout before the reset
        // event is recorded.
        trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Session.AppReset)
        loginViewModel.logoutUser(LogoutTypeItem.FORCED_LOGOUT)
    }

}
