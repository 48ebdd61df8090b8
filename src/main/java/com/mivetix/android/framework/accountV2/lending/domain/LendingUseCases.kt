/*
 * Serves lending to the presentation layer and holds its one piece of logic: the overview's loans
 * are re-sorted whenever the data, the sort order or the display value changes, by combining the
 * three flows. combine emits only after each flow has emitted once, and the sorting runs on the
 * computation dispatcher. Settings come paired with every option for a picker, while writes and
 * actions go straight to the repository.
 */
package com.mivetix.android.framework.accountV2.lending.domain

import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueSettingsEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.LendingOverviewDataEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingSettingsEntity
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LendingUseCases(
    private val lendingRepository: LendingRepositoryInterface,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) {

    /**
     * The loans come ordered by the value shown, in the chosen direction.
     */
    fun getLendingData(): Flow<Result<LendingOverviewDataEntity>> =
        combine(
            lendingRepository.getLendingData(),
            lendingRepository.getSortingMethod(),
            lendingRepository.getDisplayValue(),
        ) { result, sortingMethod, displayValue ->
            result.map { data ->
                val byValue = when (displayValue) {
                    // Loans are first sorted ascending by the displayed value; e.g. revenues 5, 1,
                    // 3 give 1, 3, 5.
                    DisplayLendingValueEntity.LENT_QUANTITY -> data.loans.sortedBy { it.quantity }
                    DisplayLendingValueEntity.REVENUE -> data.loans.sortedBy { it.revenue }
                }
                // DESCENDING reverses that list, so 1, 3, 5 becomes 5, 3, 1; copy keeps every
                // other field, and result.map leaves a failed Result unchanged.
                data.copy(loans = if (sortingMethod == SortingLendingEntity.DESCENDING) byValue.reversed() else byValue)
            }
        }.flowOn(coroutineDispatchersProvider.computation)

    fun getDisclaimer(): Flow<Result<DisclaimerEntity>> = lendingRepository.getDisclaimer()

    fun attemptOptIn(): Flow<Result<Unit>> = lendingRepository.attemptOptIn()

    fun acceptDisclaimer(): Flow<Result<Unit>> = lendingRepository.acceptDisclaimer()

    /**
     * Pairs the current order with all SortingLendingEntity entries, in their declaration order.
     */
    fun getSortingSettings(): Flow<SortingLendingSettingsEntity> =
        lendingRepository.getSortingMethod().map { SortingLendingSettingsEntity(it, SortingLendingEntity.entries) }

    fun setSortingMethod(sortingMethod: SortingLendingEntity) = lendingRepository.setSortingMethod(sortingMethod)

    /**
     * Pairs the current displayed value with all DisplayLendingValueEntity entries.
     */
    fun getDisplayValueSettings(): Flow<DisplayLendingValueSettingsEntity> =
        lendingRepository.getDisplayValue().map { DisplayLendingValueSettingsEntity(it, DisplayLendingValueEntity.entries) }

    fun setDisplayValue(displayValue: DisplayLendingValueEntity) = lendingRepository.setDisplayValue(displayValue)
}
