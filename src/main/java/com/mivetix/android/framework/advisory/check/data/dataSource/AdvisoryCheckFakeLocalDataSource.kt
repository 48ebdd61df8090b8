/*
 * Stands in for stored eligibility with a state flow that starts at false.
 */
package com.mivetix.android.framework.advisory.check.data.dataSource

import com.mivetix.android.framework.common.extensions.mapToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take

/**
 * Keeps the eligibility in memory for the life of this instance.
 */
class AdvisoryCheckFakeLocalDataSource : AdvisoryCheckLocalDataSource {

    private val isEligible = MutableStateFlow(false)

    /**
     * take(1) yields the value at the moment of collection and completes, so later saves are not
     * pushed to collectors that already exist.
     */
    override fun isEligible(): Flow<Result<Boolean>> = isEligible.take(1).mapToResult()

    override fun saveIsEligible(isEligible: Boolean) {
        this.isEligible.value = isEligible
    }
}
