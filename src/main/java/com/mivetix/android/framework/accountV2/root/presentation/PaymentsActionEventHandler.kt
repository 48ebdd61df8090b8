/*
 * Connects the payments module's hooks to the app: resuming launches the biometric dialog helper
 * on the given activity, and analytics events go to the tracker.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.fragment.app.FragmentActivity

import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerEventItem
import com.mivetix.android.framework.util.BiometricsDialogHelper
import com.mivetix.payments.presentation.PaymentsActionEvent
import com.mivetix.payments.presentation.analytics.AnalyticsEvent

class PaymentsActionEventHandler(private val trackerViewModel: TrackerViewModel) : PaymentsActionEvent {
    override fun onResume(activity: FragmentActivity) {
        BiometricsDialogHelper.launchBiometric(activity = activity)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // The event is wrapped as a Payments item, mirroring how the cards handler uses its Cards
        // item.
        trackerViewModel.trackEvent(TrackerEventItem.Payments(event))
    }
}
