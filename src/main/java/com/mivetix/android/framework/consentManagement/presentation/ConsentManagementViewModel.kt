/*
 * Exposes the consent choice to the UI as display items and stores new choices through the use
 * cases.
 */
package com.mivetix.android.framework.consentManagement.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.presentation.model.ConsentManagementItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConsentManagementViewModel(
    private val useCases: ConsentManagementUseCases,
) : ViewModel() {

    /**
     * The use cases pair the choice with the regulatory authority, so this re-emits when either
     * one changes.
     */
    val trackingConsent: Flow<ConsentManagementItem> =
        useCases.getTrackingConsent().map { ConsentManagementItem.fromEntity(it) }

    fun isFirstLaunch(): Flow<Boolean> = useCases.isFirstLaunch()

    /** Stores the item's tracking type, dated now. */
    fun setTrackingConsent(consent: ConsentManagementItem): LiveData<Resource<Unit>> = createLiveData {
        // Only the tracking type is passed on; the item's timestamp and authority are ignored, and
        // the use case dates the choice with the current time.
        useCases.setTrackingConsent(consent.trackingType.toEntity())
    }
}
