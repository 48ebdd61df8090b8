/*
 * Gives the UI the app's start route and its consent check. Entities from getStartRoute become
 * RouteItem destinations through toRouteItem. checkTrackingPreferences wraps the use case call in
 * LiveData through createLiveData.
 */
package com.mivetix.android.framework.common.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.domain.SQFrameworkUseCases
import com.mivetix.android.framework.common.domain.model.RouteEntity
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.consentManagement.domain.model.ConsentManagementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SQFrameworkViewModel(
    private val sqFrameworkUseCases: SQFrameworkUseCases,
) : ViewModel() {

    /** The route the app starts on: the first start gate still to pass, or the root screen. */
    val startDestination: Flow<RouteItem> = sqFrameworkUseCases.getStartRoute().map { it.toRouteItem() }

    fun checkTrackingPreferences(): LiveData<Resource<ConsentManagementEntity>> = createLiveData {
        sqFrameworkUseCases.getTrackingPreferences()
    }

    /**
     * The when has no else branch, so a new RouteEntity value will not compile until it gets a
     * route here. ROOT goes through rootItem, so it follows whatever that getter returns,
     * currently Market.Root.
     */
    private fun RouteEntity.toRouteItem(): RouteItem = when (this) {
        RouteEntity.ROOT -> RouteItem.rootItem
        RouteEntity.REGULATORY_AUTHORITY -> RouteItem.Profile.RegulatoryAuthority.Root
        RouteEntity.TERMS_AND_CONDITIONS -> RouteItem.Profile.TermsAndConditions
        RouteEntity.WHATS_NEW -> RouteItem.WhatsNew
        RouteEntity.CONSENT_MANAGEMENT -> RouteItem.Profile.ConsentManagement.Root
    }
}
