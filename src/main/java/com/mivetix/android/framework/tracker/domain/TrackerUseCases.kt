/*
 * Thin domain layer that forwards each call unchanged to the repository it is built with and holds
 * no state of its own. Each overload maps one to one onto a repository method, except the
 * analytics-event overload.
 */
package com.mivetix.android.framework.tracker.domain

import com.mivetix.android.framework.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.android.framework.tracker.domain.model.TrackerAnalyticsEventEntity
import com.mivetix.android.framework.tracker.domain.model.TrackerEventEntity
import com.mivetix.android.framework.tracker.domain.model.TrackerScreenEntity

class TrackerUseCases(private val trackerRepository: TrackerRepositoryInterface) {

    fun trackEvent(event: TrackerEventEntity) = trackerRepository.trackEvent(event)

    fun trackEvent(
        category: String,
        action: String,
        name: String
    ) = trackerRepository.trackEvent(category, action, name)

    /**
     * Has no repository counterpart. The entity is split into its three strings and sent through
     * the string overload, so the repository never sees the entity type.
     */
    fun trackEvent(event: TrackerAnalyticsEventEntity) = trackerRepository.trackEvent(
        category = event.category,
        action = event.action,
        name = event.name
    )

    fun trackScreen(screen: TrackerScreenEntity) = trackerRepository.trackScreen(screen)

    fun trackScreen(path: String) = trackerRepository.trackScreen(path)

    fun setOnboardingDimensions(dimensions: AccountCharacteristicsEntity?) =
        trackerRepository.setOnboardingDimensions(dimensions)
}
