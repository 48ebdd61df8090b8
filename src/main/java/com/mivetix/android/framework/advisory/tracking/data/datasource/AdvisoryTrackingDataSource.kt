/*
 * Sends one tracking event and reports the outcome as a flow of Result. Remote and fake versions
 * implement it.
 */
package com.mivetix.android.framework.advisory.tracking.data.datasource

import com.mivetix.android.framework.advisory.tracking.data.model.AdvisoryTrackingEventDto
import kotlinx.coroutines.flow.Flow

interface AdvisoryTrackingDataSource {
    fun trackEvent(event: AdvisoryTrackingEventDto): Flow<Result<Unit>>
}
