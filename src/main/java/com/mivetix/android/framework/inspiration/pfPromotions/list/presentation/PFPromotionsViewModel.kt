/*
 * Holds the promotions list for the screen. A refresh trigger starts a load from the use cases,
 * each promotion is turned into a PromotionItem, and the result is wrapped as a UiState.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.PFPromotionsUseCases
import com.mivetix.android.framework.inspiration.pfPromotions.list.presentation.model.PromotionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class PFPromotionsViewModel(
    private val pfPromotionsUseCases: PFPromotionsUseCases,
) : ViewModel() {

    private val promotionsRefresh = RefreshableFlow()

    val promotions: Flow<UiState<List<PromotionItem>>> = promotionsRefresh
        .transformLatest {
            // transformLatest cancels a load that is still running when refreshPromotions fires
            // again, so only the newest request's results reach the screen.
            emitAll(pfPromotionsUseCases.getPromotions().mapListResult { PromotionItem.fromEntity(it) })
        }
        .asUiStateResult()

    fun refreshPromotions() {
        promotionsRefresh.refresh()
    }
}
