package com.mivetix.payments.presentation

import androidx.fragment.app.FragmentActivity
import com.mivetix.payments.presentation.analytics.AnalyticsEvent

/**
 * Supplied by the host app: tracks the library's analytics events and may act when a payments
 * screen resumes.
 */
fun interface PaymentsActionEvent {
    fun onResume(activity: FragmentActivity) {}

    fun trackEvent(event: AnalyticsEvent)
}
