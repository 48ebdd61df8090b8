package com.mivetix.android.framework.consentManagement.domain

import com.mivetix.android.framework.consentManagement.domain.model.ConsentManagementEntity
import kotlinx.coroutines.flow.Flow

interface ConsentManagementRepositoryInterface {

    /** The regulatory authority of the returned entity is not set here. */
    fun getTrackingConsent(): Flow<ConsentManagementEntity>

    fun setTrackingConsent(consent: ConsentManagementEntity): Flow<Unit>
}
