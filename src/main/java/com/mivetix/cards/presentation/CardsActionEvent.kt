package com.mivetix.cards.presentation

import androidx.fragment.app.FragmentActivity
import com.mivetix.cards.presentation.analytics.AnalyticsEvent

/**
 * Given by the host app on load: receives the library's analytics events and the resume of its
 * activities.
 */
fun interface CardsActionEvent {
    fun trackEvent(event: AnalyticsEvent)

    /**
     * Called each time a cards activity returns to the foreground; nothing by default.
     */
    fun onResume(activity: FragmentActivity) = Unit
}
