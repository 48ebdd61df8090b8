package com.mivetix.android.framework.advisory.check.domain

import kotlinx.coroutines.flow.Flow

interface AdvisoryCheckRepositoryInterface {
    /**
     * With [localCheckOnly], the answer stored by the last backend check.
     */
    fun isEligible(localCheckOnly: Boolean): Flow<Result<Boolean>>

    fun hasOptedIn(): Flow<Result<Boolean>>
}
