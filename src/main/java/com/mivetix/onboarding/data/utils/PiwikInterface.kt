package com.mivetix.onboarding.data.utils

import com.mivetix.onboarding.domain.common.model.PiwikCharacteristicsEntity
import com.mivetix.onboarding.domain.model.PiwikTrackEventEntity

/**
 * PiwikInterface
 *
 * This interface defines the contract for a tracking tool, providing methods to track custom events and set tracking dimensions.
 *
 */
interface PiwikInterface {

    /**
     * Sets a callback to be invoked when a tracking dimension is received.
     *
     * @param callback A function that takes a [PiwikCharacteristicsEntity] as a parameter.
     */
    fun setTrackingDimensionsCallback(callback: (PiwikCharacteristicsEntity) -> Unit)

    /**
     * Sets the tracking dimensions based on the provided configuration entity.
     *
     * @param daoConfigurationEntity A [PiwikCharacteristicsEntity] containing the configuration for tracking dimensions.
     */
    fun setTrackingDimensions(daoConfigurationEntity: PiwikCharacteristicsEntity)

    /**
     * Sets a callback to be invoked when a tracking event is received.
     *
     * @param callback A function that takes a [PiwikTrackEventEntity] as a parameter.
     */
    fun setTrackEventCallback(callback: (PiwikTrackEventEntity) -> Unit)

    /**
     * Tracks a custom event with the provided event data.
     *
     * @param event A [PiwikTrackEventEntity] containing the event details to be tracked.
     */
    fun trackEvent(event: PiwikTrackEventEntity)
}
