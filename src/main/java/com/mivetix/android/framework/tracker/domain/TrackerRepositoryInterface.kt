/*
 * Contract for sending tracking data. Events come as typed entities or as category/action/name
 * strings, and screens come as an entity or a raw path. Onboarding characteristics are nullable,
 * and implementations decide what null does.
 */
package com.mivetix.android.framework.tracker.domain

import com.mivetix.android.framework.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.android.framework.tracker.domain.model.TrackerEventEntity
import com.mivetix.android.framework.tracker.domain.model.TrackerScreenEntity

interface TrackerRepositoryInterface {

    fun trackEvent(event: TrackerEventEntity)

    fun trackEvent(
        category: String,
        action: String,
        name: String
    )

    fun trackScreen(screen: TrackerScreenEntity)

    fun trackScreen(path: String)

    fun setOnboardingDimensions(characteristics: AccountCharacteristicsEntity?)
}
