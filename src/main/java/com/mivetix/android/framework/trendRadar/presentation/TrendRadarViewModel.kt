/*
 * Exposes the trend radar list as UI state that can be reloaded on demand. Each emission of the
 * refreshable flow starts a new fetch from the use cases, maps every entity in the list result to
 * a TrendRadarItem, and wraps the outcome as UiState. Calling refreshTrendRadar triggers the next
 * emission.
 */
package com.mivetix.android.framework.trendRadar.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.trendRadar.domain.TrendRadarUseCases
import com.mivetix.android.framework.trendRadar.presentation.model.TrendRadarItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class TrendRadarViewModel(private val trendRadarUseCases: TrendRadarUseCases) : ViewModel() {

    private val _trendRadar = RefreshableFlow()
    val uiState: Flow<UiState<List<TrendRadarItem>>> = _trendRadar
        .transformLatest {
            emitAll(
                trendRadarUseCases.getTrendRadar()
                    .mapListResult { trendRadar -> TrendRadarItem.fromEntity(trendRadar) },
            )
        }
        .asUiStateResult()

    /**
     * Only signals the refreshable flow; the reload itself happens in the uiState chain.
     */
    fun refreshTrendRadar() {
        _trendRadar.refresh()
    }
}
