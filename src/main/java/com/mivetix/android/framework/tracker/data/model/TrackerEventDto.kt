/*
 * Wraps a domain tracker event in a data-layer DTO and keeps the payments or cards analytics event
 * as it is. fromEntity maps each entity subtype to the matching DTO subtype, and the two
 * AnalyticsEvent types come from different packages.
 */
package com.mivetix.android.framework.tracker.data.model

import com.mivetix.android.framework.tracker.domain.model.TrackerEventEntity
import com.mivetix.cards.presentation.analytics.AnalyticsEvent

sealed class TrackerEventDto {
    data class Payments(val event: com.mivetix.payments.presentation.analytics.AnalyticsEvent) : TrackerEventDto()
    data class Cards(val event: AnalyticsEvent) : TrackerEventDto()
    companion object {
        fun fromEntity(entity: TrackerEventEntity): TrackerEventDto {
            return when (entity) {
                is TrackerEventEntity.Payments -> Payments(entity.event)
                is TrackerEventEntity.Cards -> Cards(entity.event)
            }
        }
    }
}
