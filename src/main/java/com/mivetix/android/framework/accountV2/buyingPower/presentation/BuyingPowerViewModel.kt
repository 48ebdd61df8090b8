/*
 * Exposes buying power as a UI state stream, built once per view model from getBuyingPower(). Each
 * entity is mapped to a BuyingPowerDetailsItem, and the result is wrapped by asUiState.
 */
package com.mivetix.android.framework.accountV2.buyingPower.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.buyingPower.domain.BuyingPowerUseCases
import com.mivetix.android.framework.accountV2.buyingPower.presentation.model.BuyingPowerDetailsItem
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class BuyingPowerViewModel(
    buyingPowerUseCases: BuyingPowerUseCases
) : ViewModel() {

    /**
     * Nulls are filtered before mapping, so fromEntity never receives a null entity and a null
     * emission produces nothing downstream.
     */
    val uiState: Flow<UiState<BuyingPowerDetailsItem>> = buyingPowerUseCases.getBuyingPower().filterNotNull()
        .map { BuyingPowerDetailsItem.fromEntity(it) }
        .asUiState()
}
