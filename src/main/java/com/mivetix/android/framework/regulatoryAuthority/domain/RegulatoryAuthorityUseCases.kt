/*
 * Answers feature questions from the current regulatory entity. Each has* method maps the entity
 * flow through isOneOf, so its answer changes whenever the stored entity changes. Supported
 * products are looked up for an entity passed in instead, which lets a screen list them before any
 * choice is saved.
 */
package com.mivetix.android.framework.regulatoryAuthority.domain

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthoritySupportedProductEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The chosen entity and what it offers. Both entities offer onboarding, live analysis, daily top
 * news and the agenda; morning news and payment cards are Swiss only.
 */
class RegulatoryAuthorityUseCases(
    private val regulatoryAuthorityRepository: RegulatoryAuthorityRepositoryInterface,
) {
    fun getRegulatoryAuthority(): Flow<RegulatoryAuthorityEntity> =
        regulatoryAuthorityRepository.getRegulatoryAuthority()

    fun hasRegulatoryAuthority(): Flow<Boolean> = regulatoryAuthorityRepository.hasRegulatoryAuthority()

    fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityEntity) =
        regulatoryAuthorityRepository.setRegulatoryAuthority(regulatoryAuthority)

    /**
     * Listing both entities makes this true for every current value; a new entity would get false
     * here until it is added.
     */
    fun hasOnboarding(): Flow<Boolean> = isOneOf(RegulatoryAuthorityEntity.SWITZERLAND, RegulatoryAuthorityEntity.EUROPE)

    fun hasLiveAnalysis(): Flow<Boolean> = isOneOf(RegulatoryAuthorityEntity.SWITZERLAND, RegulatoryAuthorityEntity.EUROPE)

    fun hasDailyTopNews(): Flow<Boolean> = isOneOf(RegulatoryAuthorityEntity.SWITZERLAND, RegulatoryAuthorityEntity.EUROPE)

    fun hasNewsAgenda(): Flow<Boolean> = isOneOf(RegulatoryAuthorityEntity.SWITZERLAND, RegulatoryAuthorityEntity.EUROPE)

    /**
     * Example: for EUROPE the list holds only SWITZERLAND, so this emits false.
     */
    fun hasMorningNews(): Flow<Boolean> = isOneOf(RegulatoryAuthorityEntity.SWITZERLAND)

    fun hasPaymentCardAlerts(): Flow<Boolean> = isOneOf(RegulatoryAuthorityEntity.SWITZERLAND)

    /** The product types that can be traded with the given entity, in display order. */
    fun getSupportedProducts(
        regulatoryAuthority: RegulatoryAuthorityEntity,
    ): Flow<List<RegulatoryAuthoritySupportedProductEntity>> = flowOf(
        when (regulatoryAuthority) {
            // entries keeps declaration order, so Switzerland gets all nine product types, from
            // STOCKS to CREDIT_SOLUTIONS. flowOf emits this one list and completes.
            RegulatoryAuthorityEntity.SWITZERLAND -> RegulatoryAuthoritySupportedProductEntity.entries
            // Europe gets five of the nine, in the same relative order.
            RegulatoryAuthorityEntity.EUROPE -> listOf(
                RegulatoryAuthoritySupportedProductEntity.STOCKS,
                RegulatoryAuthoritySupportedProductEntity.ETFS,
                RegulatoryAuthoritySupportedProductEntity.BONDS,
                RegulatoryAuthoritySupportedProductEntity.INVESTMENT_FUNDS,
                RegulatoryAuthoritySupportedProductEntity.OPTIONS_FUTURES,
            )
        }
    )

    /**
     * Each call builds a new mapped flow over getRegulatoryAuthority, and membership is checked
     * with in against the vararg array; called with no arguments, it would always give false.
     */
    private fun isOneOf(vararg regulatoryAuthorities: RegulatoryAuthorityEntity): Flow<Boolean> =
        getRegulatoryAuthority().map { it in regulatoryAuthorities }
}
