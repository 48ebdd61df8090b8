/*
 * Serves both checks from local data, without any network call.
 */
package com.mivetix.android.framework.advisory.check.data.dataSource

import com.mivetix.android.framework.advisory.root.data.dataSource.AdvisoryFakeStore
import com.mivetix.android.framework.advisory.root.data.model.AdvisoryStatusDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.mapToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

/**
 * Eligibility comes from the shipped status; the opt-in follows the questionnaire answered in this
 * process.
 */
class AdvisoryCheckFakeDataSource : AdvisoryCheckDataSource, FakeDataSource {
    /**
     * A status file without the eligible field counts as not eligible.
     */
    override fun isEligible(): Flow<Result<Boolean>> =
        loadJsonObjectResult<AdvisoryStatusDto>("advisory/status.json").mapResult { it.eligible ?: false }

    /**
     * take(1) reads the store's current value once and then ends. A questionnaire submitted later
     * is therefore seen only by a new collection.
     */
    override fun hasOptedIn(): Flow<Result<Boolean>> = AdvisoryFakeStore.hasOptedIn.take(1).mapToResult()
}
