/*
 * Converts between the stored consent records and the domain entities in both directions, passing
 * reads and writes straight through to the data source as flows.
 */
package com.mivetix.android.framework.consentManagement.data

import com.mivetix.android.framework.consentManagement.data.dataSource.ConsentManagementDataSource
import com.mivetix.android.framework.consentManagement.data.model.ConsentManagementDto
import com.mivetix.android.framework.consentManagement.data.model.TrackingTypeDto
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementRepositoryInterface
import com.mivetix.android.framework.consentManagement.domain.model.ConsentManagementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConsentManagementRepository(
    private val consentManagementDataSource: ConsentManagementDataSource,
) : ConsentManagementRepositoryInterface {

    /**
     * The DTO has no regulatory authority, so the entity keeps whatever default its constructor
     * gives that field.
     */
    override fun getTrackingConsent(): Flow<ConsentManagementEntity> =
        consentManagementDataSource.getTrackingConsent().map { dto ->
            ConsentManagementEntity(
                trackingType = dto.trackingType.toEntity(),
                trackingTimestamp = dto.trackingTimestamp,
            )
        }

    /**
     * Only the type and timestamp reach storage; any regulatory authority on the entity is dropped
     * here.
     */
    override fun setTrackingConsent(consent: ConsentManagementEntity): Flow<Unit> =
        consentManagementDataSource.setTrackingConsent(
            ConsentManagementDto(
                trackingType = TrackingTypeDto.fromEntity(consent.trackingType),
                trackingTimestamp = consent.trackingTimestamp,
            )
        )
}
