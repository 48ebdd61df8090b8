/*
 * Combines a refreshable recommendations stream with the screen orientation into a display mode,
 * and sends tracking events. Each refresh restarts the recommendations request through
 * flatMapLatest, and every new result or orientation change recomputes the mode. The ids of the
 * last successful result are kept so trackRecommendationsFetchEvent can report them. It therefore
 * only reports ids after uiState has been collected and has mapped a success.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mivetix.android.framework.R
import com.mivetix.android.framework.advisory.recommendations.domain.AdvisoryRecommendationsUseCases
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.advisory.tracking.domain.AdvisoryTrackingUseCases
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The recommendations as a list, or as a table in landscape.
 */
class AdvisoryRecommendationsViewModel(
    application: Application,
    private val advisoryRecommendationsUseCases: AdvisoryRecommendationsUseCases,
    private val advisoryTrackingUseCases: AdvisoryTrackingUseCases,
    uiStateViewModel: UiStateViewModel,
) : AndroidViewModel(application) {

    /**
     * Each emission restarts the recommendations request through flatMapLatest.
     * refreshRecommendations calls its refresh.
     */
    private val recommendationsRefresh = RefreshableFlow()

    /**
     * Written as a side effect of mapping uiState's results. It stays empty until a successful
     * result has been mapped.
     */
    private var recommendationIds: List<Int> = emptyList()

    /**
     * combine produces nothing until both the recommendations and the orientation have emitted,
     * then recomputes on a new value from either.
     */
    val uiState: Flow<UiState<DisplayMode>> =
        combine(
            recommendationsRefresh.flatMapLatest { advisoryRecommendationsUseCases.getRecommendations() },
            uiStateViewModel.orientation,
        ) { result, orientation ->
            result.map { recommendations ->
                recommendationIds = recommendations.list.map { it.recommendationId }
                // First labels group the items under headers. Recommendations without a label fall
                // under the analysts' recommendation string.
                val items = RecommendationListItem.fromEntities(
                    recommendations.list,
                    getApplication<Application>().getString(R.string.sq_analysts_recommendation),
                )
                // Empty is checked before orientation, so an empty list shows the same way in both
                // orientations. Otherwise landscape gives the table and any other orientation the
                // list.
                when {
                    items.isEmpty() -> DisplayMode.Empty(recommendations.infoLink)
                    orientation is OrientationItem.Landscape -> DisplayMode.TableMode(recommendations.infoLink, items)
                    else -> DisplayMode.ListMode(recommendations.infoLink, items)
                }
            }
        }.asUiStateResult()

    fun refreshRecommendations() {
        recommendationsRefresh.refresh()
    }

    /**
     * Each call returns a new LiveData for one click event, carrying the recommendation's id and
     * algorithm id.
     */
    fun trackRecommendationClickEvent(recommendation: RecommendationListItem.Recommendation): LiveData<Resource<Unit>> =
        createLiveDataResult {
            advisoryTrackingUseCases.trackRecommendationClick(recommendation.recommendationId, recommendation.algorithmId)
        }

    /**
     * Reports the recommendations last shown.
     */
    fun trackRecommendationsFetchEvent(): LiveData<Resource<Unit>> =
        createLiveDataResult { advisoryTrackingUseCases.trackRecommendationsFetch(recommendationIds) }
}
