/*
 * Connects the cards module's hooks to the app: resuming launches the biometric dialog helper on
 * the given activity, and analytics events go to the tracker.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.fragment.app.FragmentActivity

import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerEventItem
import com.mivetix.android.framework.util.BiometricsDialogHelper
import com.mivetix.cards.presentation.CardsActionEvent
import com.mivetix.cards.presentation.analytics.AnalyticsEvent

class CardsActionEventHandler(private val trackerViewModel: TrackerViewModel) : CardsActionEvent {
    override fun onResume(activity: FragmentActivity) {
        BiometricsDialogHelper.launchBiometric(activity = activity)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // The event is wrapped as a Cards item, mirroring how the payments handler uses its
        // Payments item.
        trackerViewModel.trackEvent(TrackerEventItem.Cards(event))
    }
}
