/*
 * Adapter between the domain layer and the tracking data source. Entity overloads convert to DTOs
 * before forwarding, and the String overloads forward their arguments unchanged. It holds no state
 * of its own, so which tracker actually records calls depends entirely on the injected source.
 */
package com.mivetix.android.framework.tracker.data

import com.mivetix.android.framework.onboarding.data.model.AccountCharacteristicsDto
import com.mivetix.android.framework.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.android.framework.tracker.data.dataSource.TrackerDataSource
import com.mivetix.android.framework.tracker.data.model.TrackerEventDto
import com.mivetix.android.framework.tracker.data.model.TrackerScreenDto
import com.mivetix.android.framework.tracker.domain.TrackerRepositoryInterface
import com.mivetix.android.framework.tracker.domain.model.TrackerEventEntity
import com.mivetix.android.framework.tracker.domain.model.TrackerScreenEntity

/**
 * Simply delegates call to the [TrackerDataSource] to handle the tracking events and onboarding dimensions.
 */
internal class TrackerRepository(
    private val trackerDataSource: TrackerDataSource,
) : TrackerRepositoryInterface {

    override fun trackEvent(event: TrackerEventEntity) {
        // The entity is mapped to a DTO here, so the data source never sees domain types.
        trackerDataSource.trackEvent(TrackerEventDto.fromEntity(event))
    }

    override fun trackEvent(category: String, action: String, name: String) {
        trackerDataSource.trackEvent(category, action, name)
    }

    override fun trackScreen(screen: TrackerScreenEntity) {
        // Only the screen's path is passed to the DTO mapping; no other field of the entity
        // reaches the data source.
        trackerDataSource.trackScreen(TrackerScreenDto.fromEntity(screen.path))
    }

    override fun trackScreen(path: String) {
        trackerDataSource.trackScreen(path)
    }

    override fun setOnboardingDimensions(characteristics: AccountCharacteristicsEntity?) {
        // Null characteristics are forwarded as null rather than mapped, so the data source must
        // accept a missing value.
        trackerDataSource.setOnboardingDimensions(characteristics?.let { AccountCharacteristicsDto.fromEntity(it) })
    }
}
