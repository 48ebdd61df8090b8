/*
 * Links the lending domain to two sources: LendingDataSource for the overview, disclaimer and
 * opt-in, and LendingSettingsDataSource for the saved sort order and displayed value. Reads turn
 * DTOs into entities, with mapResult inside Result and plain map for the settings flows; writes
 * turn entities back into DTOs with the fromEntity helpers. Opt-in and disclaimer acceptance carry
 * only Unit, so they pass through unchanged.
 */
package com.mivetix.android.framework.accountV2.lending.data

import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingSettingsDataSource
import com.mivetix.android.framework.accountV2.lending.data.model.DisplayLendingValueDto
import com.mivetix.android.framework.accountV2.lending.data.model.SortingLendingDto
import com.mivetix.android.framework.accountV2.lending.domain.LendingRepositoryInterface
import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.LendingOverviewDataEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingEntity
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LendingRepository(
    private val dataSource: LendingDataSource,
    private val settingsDataSource: LendingSettingsDataSource,
) : LendingRepositoryInterface {

    override fun getLendingData(): Flow<Result<LendingOverviewDataEntity>> =
        dataSource.getLendingData().mapResult { it.toEntity() }

    /**
     * Only the disclaimer inside the lending disclaimer DTO becomes the entity; the wrapper itself
     * is dropped.
     */
    override fun getDisclaimer(): Flow<Result<DisclaimerEntity>> =
        dataSource.getDisclaimer().mapResult { it.disclaimer.toEntity() }

    override fun attemptOptIn(): Flow<Result<Unit>> = dataSource.attemptOptIn()

    override fun acceptDisclaimer(): Flow<Result<Unit>> = dataSource.acceptDisclaimer()

    /**
     * Plain Flow without Result: a missing or unknown stored value gives a default rather than a
     * failure.
     */
    override fun getSortingMethod(): Flow<SortingLendingEntity> =
        settingsDataSource.getSortingMethod().map { it.toEntity() }

    /**
     * Returns nothing; readers see the new value through getSortingMethod.
     */
    override fun setSortingMethod(sortingMethod: SortingLendingEntity) =
        settingsDataSource.setSortingMethod(SortingLendingDto.fromEntity(sortingMethod))

    override fun getDisplayValue(): Flow<DisplayLendingValueEntity> =
        settingsDataSource.getDisplayValue().map { it.toEntity() }

    /**
     * Stored as the DTO form of the entity; getDisplayValue maps it back.
     */
    override fun setDisplayValue(displayValue: DisplayLendingValueEntity) =
        settingsDataSource.setDisplayValue(DisplayLendingValueDto.fromEntity(displayValue))
}
