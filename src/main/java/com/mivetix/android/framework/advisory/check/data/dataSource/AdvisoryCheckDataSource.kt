/*
 * Declares the two yes-or-no advisory checks a source must answer, each as a flow of Result.
 */
package com.mivetix.android.framework.advisory.check.data.dataSource

import kotlinx.coroutines.flow.Flow

interface AdvisoryCheckDataSource {
    fun isEligible(): Flow<Result<Boolean>>

    fun hasOptedIn(): Flow<Result<Boolean>>
}
