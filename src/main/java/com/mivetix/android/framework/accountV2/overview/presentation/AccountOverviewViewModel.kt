/*
 * Exposes the account screen's state as one flow: a refresh trigger feeds the orientation flow,
 * and the current orientation picks which use case loads data. Portrait maps the account overview
 * into an Overview item, and landscape maps account history into a History chart item. The result
 * is then turned into a UiState. Alongside it, a white-label flag tells whether account history
 * exists, and a Lombard loan request can be sent on demand as LiveData.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.accountV2.accountHistory.domain.AccountHistoryUseCases
import com.mivetix.android.framework.accountV2.accountHistory.presentation.extensions.fromAccountHistory
import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanUseCases
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerInputEntity
import com.mivetix.android.framework.accountV2.overview.domain.AccountOverviewUseCases
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewDataItem
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewItem
import com.mivetix.android.framework.chartsV2.chart.presentation.model.CombinedDataItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class AccountOverviewViewModel(
    @VisibleForTesting
    internal val accountOverviewUseCases: AccountOverviewUseCases,
    private val lombardLoanUseCases: LombardLoanUseCases,
    @VisibleForTesting
    internal val accountHistoryUseCases: AccountHistoryUseCases,
    whiteLabelUseCases: WhiteLabelUseCases,
    uiStateViewModel: UiStateViewModel,
) : ViewModel() {

    /**
     * Source for uiState's outer flatMapLatest; refreshAccountOverview signals it so the whole
     * orientation-and-load chain is rebuilt.
     */
    private val accountOverviewRefresh = RefreshableFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<AccountOverviewDataItem>> = accountOverviewRefresh
        .flatMapLatest {
            // Both levels use flatMapLatest, so a new orientation or a refresh cancels the load
            // still running for the previous one, and its late result is not emitted.
            uiStateViewModel.orientation
                .flatMapLatest { orientation ->
                    when (orientation) {
                        is OrientationItem.Portrait -> {
                            accountOverviewUseCases.getAccountOverview()
                                .mapResult { AccountOverviewDataItem.Overview(AccountOverviewItem.fromEntity(it)) }
                        }
                        is OrientationItem.Landscape -> {
                            // Landscape swaps the overview for a chart built from account history,
                            // so one uiState carries either AccountOverviewDataItem subtype.
                            accountHistoryUseCases.getAccountHistory()
                                .mapResult { AccountOverviewDataItem.History(CombinedDataItem.fromAccountHistory(it)) }
                        }
                    }
                }
        }
        .asUiStateResult()

    val hasAccountHistory: Flow<Boolean> = whiteLabelUseCases.hasAccountHistory()

    fun refreshAccountOverview() {
        accountOverviewRefresh.refresh()
    }

    fun requestLombardLoan(): LiveData<Resource<Unit>> =
        createLiveData {
            // Sent with an empty disclaimer input map and no signature data; every call of
            // requestLombardLoan creates a new LiveData.
            lombardLoanUseCases.requestLombardLoan(
                entity = LombardLoanDisclaimerInputEntity(userInput = emptyMap()),
                signatureData = null,
            )
        }
}
