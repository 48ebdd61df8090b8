package com.mivetix.android.framework.advisory.check.data.dataSource

import kotlinx.coroutines.flow.Flow

interface AdvisoryCheckLocalDataSource {
    /**
     * The last eligibility the backend gave; false before the first check.
     */
    fun isEligible(): Flow<Result<Boolean>>

    fun saveIsEligible(isEligible: Boolean)
}
