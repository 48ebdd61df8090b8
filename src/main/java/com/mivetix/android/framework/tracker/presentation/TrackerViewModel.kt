/*
 * Presentation entry point for tracking, holding no state. UI items are converted to domain
 * entities with toEntity, strings pass straight through, and every call goes to TrackerUseCases.
 * Analytics items are split into strings here, so they reach the use cases' string overload and
 * not the entity one.
 */
package com.mivetix.android.framework.tracker.presentation

import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.android.framework.tracker.domain.TrackerUseCases
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerEventItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

class TrackerViewModel(
    private val trackerUseCases: TrackerUseCases
) : ViewModel() {

    fun trackEvent(event: TrackerEventItem) = trackerUseCases.trackEvent(event.toEntity())

    fun trackEvent(
        category: String,
        action: String,
        name: String
    ) {
        trackerUseCases.trackEvent(category, action, name)
    }

    fun trackEvent(event: TrackerAnalyticsEventItem) = trackerUseCases.trackEvent(
        category = event.category,
        action = event.action,
        name = event.name
    )

    /**
     * TrackerEffect and trackerEffect both report screens through this overload.
     */
    fun trackScreen(screen: TrackerScreenItem) = trackerUseCases.trackScreen(screen.toEntity())

    fun trackScreen(path: String) = trackerUseCases.trackScreen(path)

    fun setOnboardingDimensions(dimensions: AccountCharacteristicsEntity?) =
        trackerUseCases.setOnboardingDimensions(dimensions)
}
