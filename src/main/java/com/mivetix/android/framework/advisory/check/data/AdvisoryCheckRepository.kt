/*
 * Answers advisory eligibility and opt-in queries as flows of Result by choosing between a remote
 * and a local data source. Eligibility fetched remotely is written through to the local source.
 */
package com.mivetix.android.framework.advisory.check.data

import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckDataSource
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckLocalDataSource
import com.mivetix.android.framework.advisory.check.domain.AdvisoryCheckRepositoryInterface
import com.mivetix.android.framework.common.extensions.onEachResult

import kotlinx.coroutines.flow.Flow

class AdvisoryCheckRepository(
    private val advisoryCheckRemoteDataSource: AdvisoryCheckDataSource,
    private val advisoryCheckLocalDataSource: AdvisoryCheckLocalDataSource
) : AdvisoryCheckRepositoryInterface {

    /**
     * A local-only check never contacts the remote source and returns whatever was last stored.
     */
    override fun isEligible(localCheckOnly: Boolean): Flow<Result<Boolean>> =
        if (localCheckOnly) {
            advisoryCheckLocalDataSource.isEligible()
        } else {
            // Each value that onEachResult passes on is saved locally, so later local-only checks
            // return the latest remote answer.
            advisoryCheckRemoteDataSource.isEligible()
                .onEachResult { isEligible ->
                    advisoryCheckLocalDataSource.saveIsEligible(isEligible)
                }
        }

    /**
     * Opt-in status has no local copy and is always read from the remote source.
     */
    override fun hasOptedIn(): Flow<Result<Boolean>> = advisoryCheckRemoteDataSource.hasOptedIn()
}
