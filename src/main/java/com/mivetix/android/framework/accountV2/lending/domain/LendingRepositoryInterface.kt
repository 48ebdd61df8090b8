package com.mivetix.android.framework.accountV2.lending.domain

import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.LendingOverviewDataEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingEntity
import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity
import kotlin.Result
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

/**
 * Lending Repository interface.
 */
interface LendingRepositoryInterface {
    /**
     * Fetches lending data.
     *
     * @return the lending data entity.
     */
    fun getLendingData(): Flow<Result<LendingOverviewDataEntity>>

    /**
     * Fetches the disclaimer.
     *
     * @return the disclaimer.
     */
    fun getDisclaimer(): Flow<Result<DisclaimerEntity>>

    /**
     * Attempt to opt-in to lending.
     *
     * @return a usecase result.
     */
    fun attemptOptIn(): Flow<Result<Unit>>

    /**
     * Accepts the lending disclaimer.
     *
     * @return a usecase result.
     */
    fun acceptDisclaimer(): Flow<Result<Unit>>

    /**
     * Returns the sorting method used to sort lendings.
     */
    fun getSortingMethod(): Flow<SortingLendingEntity>

    /**
     * Stores the sorting method used to sort lending list.
     */
    fun setSortingMethod(sortingMethod: SortingLendingEntity)

    /**
     * Returns the display value used to show lending values.
     */
    fun getDisplayValue(): Flow<DisplayLendingValueEntity>

    /**
     * Stores the display value used to show lending values.
     */
    fun setDisplayValue(displayValue: DisplayLendingValueEntity)
}
