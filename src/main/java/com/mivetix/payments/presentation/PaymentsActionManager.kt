package com.mivetix.payments.presentation

import androidx.fragment.app.FragmentActivity
import com.mivetix.payments.presentation.analytics.AnalyticsEvent

/**
 * Forwards screen actions to the host's PaymentsActionEvent; does nothing until loadModule has
 * set one.
 */
class PaymentsActionManager {
    @Volatile
    var actionEvent: PaymentsActionEvent? = null

    fun onResume(activity: FragmentActivity) {
        actionEvent?.onResume(activity)
    }

    fun trackEvent(event: AnalyticsEvent) {
        actionEvent?.trackEvent(event)
    }
}
