package com.mivetix.android.framework.common.domain

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.domain.model.RouteEntity
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.domain.model.ConsentManagementEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The start gates, in order: choose the regulatory entity, accept the terms and conditions, see
 * what's new, give the tracking consent. The start route is the first gate still to pass, or ROOT.
 */
class SQFrameworkUseCases(
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val termsAndConditionsUseCases: TermsAndConditionsUseCases,
    private val whatsNewUseCases: WhatsNewUseCases,
    private val consentManagementUseCases: ConsentManagementUseCases,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) {
    /** Emits again whenever a gate is passed, until ROOT. */
    fun getStartRoute(): Flow<RouteEntity> = combine(
        regulatoryAuthorityUseCases.hasRegulatoryAuthority(),
        termsAndConditionsUseCases.hasAcceptedTermsAndConditions(),
        whatsNewUseCases.hasSeenWhatsNew(),
        consentManagementUseCases.needsTrackingConsent(),
    ) { hasRegulatoryAuthority, hasAcceptedTermsAndConditions, hasSeenWhatsNew, needsTrackingConsent ->
        when {
            !hasRegulatoryAuthority -> RouteEntity.REGULATORY_AUTHORITY
            !hasAcceptedTermsAndConditions -> RouteEntity.TERMS_AND_CONDITIONS
            !hasSeenWhatsNew -> RouteEntity.WHATS_NEW
            needsTrackingConsent -> RouteEntity.CONSENT_MANAGEMENT
            else -> RouteEntity.ROOT
        }
    }.distinctUntilChanged().flowOn(coroutineDispatchersProvider.io)

    /** The user's current tracking choice. */
    fun getTrackingPreferences(): Flow<ConsentManagementEntity> = flow {
        emit(consentManagementUseCases.getTrackingConsent().first())
    }.flowOn(coroutineDispatchersProvider.io)
}
