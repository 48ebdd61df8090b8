/*
 * Implements every tracker method with an empty body, so screens, events and onboarding dimensions
 * passed in are dropped and nothing is sent anywhere.
 */
package com.mivetix.android.framework.tracker.data.dataSource

import com.mivetix.android.framework.onboarding.data.model.AccountCharacteristicsDto
import com.mivetix.android.framework.tracker.data.model.TrackerEventDto
import com.mivetix.android.framework.tracker.data.model.TrackerScreenDto

class NoOpTrackerDataSource : TrackerDataSource {
    override fun trackScreen(screen: TrackerScreenDto) {}
    override fun trackScreen(path: String) {}
    override fun trackEvent(event: TrackerEventDto) {}
    override fun trackEvent(category: String, action: String, name: String) {}
    override fun setOnboardingDimensions(dimensions: AccountCharacteristicsDto?) {}
}
