/*
 * Logs each event instead of sending it, and emits Unit as the result.
 */
package com.mivetix.android.framework.advisory.tracking.data.datasource

import android.util.Log
import com.mivetix.android.framework.advisory.tracking.data.model.AdvisoryTrackingEventDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The fake environment has no backend to send events to; they are logged.
 */
class AdvisoryTrackingFakeDataSource : AdvisoryTrackingDataSource, FakeDataSource {
    override fun trackEvent(event: AdvisoryTrackingEventDto): Flow<Result<Unit>> = flow {
        // The data class toString of the event writes its type, ids and algorithm id to the debug
        // log under the AdvisoryTracking tag.
        Log.d(TAG, event.toString())
        emit(Unit)
    }.mapToResult()

    private companion object {
        const val TAG = "AdvisoryTracking"
    }
}
