/*
 * Contract for sending analytics: screens by typed DTO or raw path, events by typed DTO or raw
 * category, action and name strings, plus onboarding dimensions, which may be null.
 */
package com.mivetix.android.framework.tracker.data.dataSource

import com.mivetix.android.framework.onboarding.data.model.AccountCharacteristicsDto
import com.mivetix.android.framework.tracker.data.model.TrackerEventDto
import com.mivetix.android.framework.tracker.data.model.TrackerScreenDto

interface TrackerDataSource {
    fun trackScreen(screen: TrackerScreenDto)
    fun trackScreen(path: String)
    fun trackEvent(event: TrackerEventDto)
    fun trackEvent(category: String, action: String, name: String)
    fun setOnboardingDimensions(dimensions: AccountCharacteristicsDto?)
}
