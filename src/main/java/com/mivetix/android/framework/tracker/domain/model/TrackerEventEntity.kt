/*
 * Lets one repository method take either a cards or a payments analytics event, which are two
 * distinct AnalyticsEvent types.
 */
package com.mivetix.android.framework.tracker.domain.model

import com.mivetix.cards.presentation.analytics.AnalyticsEvent

sealed class TrackerEventEntity {
    data class Cards(val event: AnalyticsEvent) : TrackerEventEntity()

    data class Payments(val event: com.mivetix.payments.presentation.analytics.AnalyticsEvent) :
        TrackerEventEntity()
}
