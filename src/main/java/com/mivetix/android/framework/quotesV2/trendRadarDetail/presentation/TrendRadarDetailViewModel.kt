/*
 * Exposes one quote's trend radar as UI state and starts report downloads, both through the trend
 * radar use cases. The quote key is fixed when the view model is built.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.FLOW_STATE_EXPIRATION_MS
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.ui.model.TrendRadarDetailItem
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailUseCases
import java.io.File
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The trend radar of the quote with key [code], and the download of its report.
 */
class TrendRadarDetailViewModel(
    code: String,
    private val trendRadarDetailUseCases: TrendRadarDetailUseCases,
) : ViewModel() {

    /**
     * Built once at construction: successes are mapped to TrendRadarDetailItem and then wrapped as
     * UiState, starting at Loading. WhileSubscribed keeps the upstream collected for
     * FLOW_STATE_EXPIRATION_MS after the last collector leaves, so a quick resubscribe, such as
     * after a rotation, reuses the current value instead of collecting the source again.
     */
    val trendRadar: StateFlow<UiState<TrendRadarDetailItem>> =
        trendRadarDetailUseCases.getTrendRadarDetail(code)
            .mapResult { TrendRadarDetailItem.fromEntity(it) }
            .asUiStateResult()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_STATE_EXPIRATION_MS), UiState.Loading)

    /** Downloads the report into [directory]; the result carries the saved file. */
    fun getReport(reportUrl: String, directory: File): LiveData<Resource<File>> = createLiveDataResult {
        trendRadarDetailUseCases.getReport(reportUrl, directory)
    }
}
