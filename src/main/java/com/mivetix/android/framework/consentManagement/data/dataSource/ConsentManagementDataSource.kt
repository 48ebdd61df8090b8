package com.mivetix.android.framework.consentManagement.data.dataSource

import com.mivetix.android.framework.consentManagement.data.model.ConsentManagementDto
import kotlinx.coroutines.flow.Flow

interface ConsentManagementDataSource {

    /** The current choice, then each later change. */
    fun getTrackingConsent(): Flow<ConsentManagementDto>

    /** Stores the choice; emits once when it is stored. */
    fun setTrackingConsent(consent: ConsentManagementDto): Flow<Unit>
}
