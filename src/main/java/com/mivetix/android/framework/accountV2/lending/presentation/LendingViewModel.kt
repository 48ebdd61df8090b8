/*
 * Turns lending use cases into state and actions for the lending screen. uiState rebuilds when
 * lendingRefresh emits: it combines the lending data with the display-value settings and maps each
 * result into an overview item that uses the selected display value. displayValueSettings and
 * sortingSettings map the stored settings to items, and the two initial values hold fixed
 * defaults. sortingMethod and setDisplayValue write choices through to the use cases. The
 * disclaimer, opt-in and acceptance calls each build a new LiveData.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.lending.domain.LendingUseCases
import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingEntity
import com.mivetix.android.framework.accountV2.lending.presentation.model.DisplayLendingValueItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.DisplayLendingValueSettingsItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingDisclaimerItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingOverviewDataItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.SortingLendingItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.SortingLendingSettingsItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class LendingViewModel(
    private val lendingUseCases: LendingUseCases,
) : ViewModel() {

    /**
     * Its emissions, including those caused by refreshScreen, are what make uiState restart its
     * loading.
     */
    private val lendingRefresh = RefreshableFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<LendingOverviewDataItem>> = lendingRefresh
        .flatMapLatest {
            // combine emits again when either source emits, once both have emitted. A change of
            // display value alone re-maps the latest lending result with the new selection and
            // does not restart getLendingData.
            combine(
                lendingUseCases.getLendingData(),
                lendingUseCases.getDisplayValueSettings(),
            ) { result, displaySettings ->
                result.map { LendingOverviewDataItem.fromEntity(it, displaySettings.selectedDisplayValue) }
            }
        }
        .asUiStateResult()

    /**
     * This reads getDisplayValueSettings separately from uiState, which subscribes to it again
     * inside combine.
     */
    val displayValueSettings: Flow<DisplayLendingValueSettingsItem> =
        lendingUseCases.getDisplayValueSettings().map { DisplayLendingValueSettingsItem.fromEntity(it) }

    /**
     * REVENUE is selected and every constant is offered in declaration order, so LENT_QUANTITY
     * comes first.
     */
    val initialDisplayValue = DisplayLendingValueSettingsItem(
        selectedDisplayValue = DisplayLendingValueItem.REVENUE,
        displayValues = DisplayLendingValueItem.entries,
    )

    /**
     * Each domain setting is converted by SortingLendingSettingsItem.fromEntity.
     */
    val sortingSettings: Flow<SortingLendingSettingsItem> =
        lendingUseCases.getSortingSettings().map { SortingLendingSettingsItem.fromEntity(it) }

    val initialSortingMethod = SortingLendingSettingsItem(
        selectedSortingMethod = SortingLendingItem.DESCENDING,
        sortingMethods = SortingLendingItem.entries,
    )

    /**
     * Writing stores the choice; the loans follow it.
     */
    var sortingMethod: SortingLendingItem = initialSortingMethod.selectedSortingMethod
        set(value) {
            // The backing field is set before the use case is called, so a read returns the new
            // value even if storing fails.
            field = value
            // The conversion goes by constant name, and valueOf throws IllegalArgumentException if
            // SortingLendingEntity has no constant of that name.
            lendingUseCases.setSortingMethod(SortingLendingEntity.valueOf(value.name))
        }

    /**
     * Each read loads the disclaimer again.
     */
    val disclaimer: LiveData<Resource<LendingDisclaimerItem>>
        get() = createLiveDataResult {
            // mapResult converts the loaded disclaimer entity into the item the screen shows.
            lendingUseCases.getDisclaimer().mapResult { LendingDisclaimerItem.fromEntity(it) }
        }

    fun refreshScreen() {
        // flatMapLatest cancels the running combination in uiState and starts a new one.
        lendingRefresh.refresh()
    }

    fun setDisplayValue(displayValue: DisplayLendingValueItem) {
        // Nothing is kept here. uiState sees the change only through what getDisplayValueSettings
        // emits next.
        lendingUseCases.setDisplayValue(DisplayLendingValueEntity.valueOf(displayValue.name))
    }

    /**
     * Each call returns a new LiveData and starts its own attempt.
     */
    fun attemptOptIn(): LiveData<Resource<Unit>> = createLiveDataResult { lendingUseCases.attemptOptIn() }

    /**
     * Like attemptOptIn, each call builds a separate LiveData.
     */
    fun acceptDisclaimer(): LiveData<Resource<Unit>> = createLiveDataResult { lendingUseCases.acceptDisclaimer() }
}
