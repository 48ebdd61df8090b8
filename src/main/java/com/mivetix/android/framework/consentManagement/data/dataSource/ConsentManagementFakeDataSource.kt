/*
 * Stands in for storage with a single state flow, so readers see each stored choice at once.
 */
package com.mivetix.android.framework.consentManagement.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.consentManagement.data.model.ConsentManagementDto
import com.mivetix.android.framework.consentManagement.data.model.TrackingTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Keeps the choice in memory, starting with none made.
 */
class ConsentManagementFakeDataSource : ConsentManagementDataSource, FakeDataSource {

    private val consent = MutableStateFlow(ConsentManagementDto(TrackingTypeDto.NONE, null))

    /**
     * A StateFlow gives new collectors the current value first; storing a value equal to the
     * current one emits nothing new.
     */
    override fun getTrackingConsent(): Flow<ConsentManagementDto> = consent

    /**
     * The flow is cold: nothing is stored until a caller collects it.
     */
    override fun setTrackingConsent(consent: ConsentManagementDto): Flow<Unit> = flow {
        this@ConsentManagementFakeDataSource.consent.value = consent
        emit(Unit)
    }
}
