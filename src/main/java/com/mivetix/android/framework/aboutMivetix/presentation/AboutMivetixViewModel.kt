/*
 * Exposes three streams for the UI: the application list and the social network list, each
 * re-fetched for whichever regulatory authority is current, and the introduction video id as a
 * StateFlow of UiState kept in viewModelScope.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.aboutMivetix.domain.AboutMivetixUseCases
import com.mivetix.android.framework.aboutMivetix.domain.model.ApplicationInfoEntity
import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest

class AboutMivetixViewModel(
    private val aboutMivetixUseCases: AboutMivetixUseCases,
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) : ViewModel() {
    /**
     * flatMapLatest stops collecting the previous authority's applications when a new authority
     * arrives, so an older authority's list is never emitted after a newer one.
     */
    val applications: Flow<List<ApplicationInfoEntity>> =
        regulatoryAuthorityUseCases
            .getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthority ->
                aboutMivetixUseCases.getApplications(regulatoryAuthority)
            }

    /**
     * Unlike the two lists, this is turned into a StateFlow bound to viewModelScope.
     */
    val introductionVideoId: StateFlow<UiState<String>> =
        aboutMivetixUseCases.introductionVideoId.asUiState(viewModelScope)

    /**
     * Calls getRegulatoryAuthority separately from applications, so each list collects its own
     * authority stream.
     */
    val socialNetworks: Flow<List<SocialNetworkInfoEntity>> =
        regulatoryAuthorityUseCases
            .getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthority ->
                aboutMivetixUseCases.getSocialNetworks(regulatoryAuthority)
            }
}
