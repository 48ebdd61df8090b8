/*
 * Feeds the switch-account screen a portfolio list and forwards selection changes to
 * SwitchAccountUseCases. The list flow is built at construction as a StateFlow of UiState, and
 * each action returns a LiveData of Resource for the caller to observe.
 */
package com.mivetix.android.framework.switchAccount.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.accountV2.overview.presentation.IbanFormatter
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.switchAccount.domain.SwitchAccountUseCases
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioDetailsItem
import kotlinx.coroutines.flow.StateFlow

class SwitchAccountViewModel(
    private val switchAccountUseCases: SwitchAccountUseCases,
    ibanFormatter: IbanFormatter
) : ViewModel() {

    /**
     * Entities become PortfolioDetailsItem through fromEntity with the injected IbanFormatter, and
     * the flow lives in viewModelScope.
     */
    val portfolioDetails: StateFlow<UiState<List<PortfolioDetailsItem>>> = switchAccountUseCases
        .getPortfolioDetails()
        .mapList { PortfolioDetailsItem.fromEntity(it, ibanFormatter) }
        .asUiState(viewModelScope)

    fun updateSelectedPortfolio(portfolioId: String): LiveData<Resource<Unit>> = createLiveData {
        switchAccountUseCases.updateSelectedPortfolio(portfolioId)
    }

    /**
     * Converts the display item back to an entity before handing it to the use case.
     */
    fun selectPortfolio(portfolioDetails: PortfolioDetailsItem): LiveData<Resource<Unit>> = createLiveData {
        switchAccountUseCases.selectPortfolio(portfolioDetails.toEntity())
    }
}
