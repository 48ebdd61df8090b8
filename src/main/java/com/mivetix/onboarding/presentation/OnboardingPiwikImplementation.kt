/*
 * Forwards analytics events and tracking dimensions to callbacks that a caller registers later, so
 * the tracking interface can be satisfied without its own delivery logic. Each registration
 * replaces the previous callback, and calls made before registration are silently dropped.
 */
package com.mivetix.onboarding.presentation

import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.common.model.PiwikCharacteristicsEntity
import com.mivetix.onboarding.domain.model.PiwikTrackEventEntity

class OnboardingPiwikImplementation: PiwikInterface {
    private var onTrackEvent: ((PiwikTrackEventEntity) -> (Unit))? = null
    private var onSetTrackingDimensions: ((PiwikCharacteristicsEntity) -> (Unit))? = null

    /**
     * Without a registered callback the event is discarded, not queued for later delivery.
     */
    override fun trackEvent(event: PiwikTrackEventEntity) {
        onTrackEvent?.invoke(event)
    }

    override fun setTrackEventCallback(callback: (piwikTrackEventEntity: PiwikTrackEventEntity) -> Unit) {
        this.onTrackEvent = callback
    }

    override fun setTrackingDimensions(daoConfigurationEntity: PiwikCharacteristicsEntity) {
        onSetTrackingDimensions?.invoke(daoConfigurationEntity)
    }

    override fun setTrackingDimensionsCallback(callback: (piwikCharacteristicsEntity: PiwikCharacteristicsEntity) -> Unit) {
        onSetTrackingDimensions = callback
    }
}
