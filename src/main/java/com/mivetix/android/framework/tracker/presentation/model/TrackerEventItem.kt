/*
 * Wraps payments and cards analytics events in one sealed type so tracker code can carry either.
 */
package com.mivetix.android.framework.tracker.presentation.model

import com.mivetix.android.framework.tracker.domain.model.TrackerEventEntity
import com.mivetix.cards.presentation.analytics.AnalyticsEvent

sealed class TrackerEventItem {
    data class Payments(val event: com.mivetix.payments.presentation.analytics.AnalyticsEvent) : TrackerEventItem()

    data class Cards(val event: AnalyticsEvent) : TrackerEventItem()

    /**
     * Exhaustive over the sealed subclasses; a new variant won't compile until mapped here.
     */
    fun toEntity(): TrackerEventEntity {
        return when (this) {
            is Payments -> TrackerEventEntity.Payments(this.event)
            is Cards -> TrackerEventEntity.Cards(this.event)
        }
    }
}
