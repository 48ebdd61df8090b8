package com.mivetix.android.framework.consentManagement.domain

import com.mivetix.android.framework.consentManagement.domain.model.ConsentManagementEntity
import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityRepositoryInterface
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The user's tracking choice. A choice is asked for again once it is a year old.
 */
class ConsentManagementUseCases(
    private val consentRepository: ConsentManagementRepositoryInterface,
    private val regulatoryAuthorityRepository: RegulatoryAuthorityRepositoryInterface,
) {
    /** The current choice with the regulatory authority whose privacy policy applies. */
    fun getTrackingConsent(): Flow<ConsentManagementEntity> = combine(
        consentRepository.getTrackingConsent(),
        regulatoryAuthorityRepository.getRegulatoryAuthority(),
    ) { consent, regulatoryAuthority ->
        consent.copy(regulatoryAuthority = regulatoryAuthority)
    }

    /** Stores the chosen type, dated now. */
    fun setTrackingConsent(trackingType: TrackingTypeEntity, now: Long = System.currentTimeMillis()): Flow<Unit> =
        consentRepository.setTrackingConsent(
            ConsentManagementEntity(trackingType = trackingType, trackingTimestamp = now)
        )

    /** True while no choice has ever been made on this installation. */
    fun isFirstLaunch(): Flow<Boolean> = consentRepository.getTrackingConsent().map { it.trackingTimestamp == null }

    /** True while no choice was made, or the last one is older than a year. */
    fun needsTrackingConsent(now: Long = System.currentTimeMillis()): Flow<Boolean> =
        consentRepository.getTrackingConsent().map { consent ->
            consent.trackingType == TrackingTypeEntity.NONE ||
                consent.trackingTimestamp == null ||
                now - consent.trackingTimestamp > CONSENT_VALIDITY_MS
        }

    private companion object {
        val CONSENT_VALIDITY_MS = TimeUnit.DAYS.toMillis(365)
    }
}
