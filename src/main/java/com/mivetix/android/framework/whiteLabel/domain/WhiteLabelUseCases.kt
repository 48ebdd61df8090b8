/*
 * Turns the repository's white-label flow into per-feature flags. Each check maps every emitted
 * label to whether it is among the constants that check lists, so collectors get a new value
 * whenever the label changes. Most checks list a single constant, and several list two.
 */
package com.mivetix.android.framework.whiteLabel.domain

import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Which features the app's white label offers. The Mivetix app has every feature; the PostFinance
 * label shows its quotes "powered by" Mivetix and leaves out the bank features that PostFinance
 * provides itself; an unknown label offers none.
 */
class WhiteLabelUseCases(
    private val whiteLabelRepository: WhiteLabelRepositoryInterface,
) {
    /**
     * Passes the repository flow through unchanged; every check below is derived from it.
     */
    fun getWhiteLabel(): Flow<WhiteLabelEntity> = whiteLabelRepository.getWhiteLabel()

    fun hasProfileMenu(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX, WhiteLabelEntity.POST_FINANCE)

    fun hasEducation(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasAddMoney(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasAccountHistory(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasOnboarding(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasNewsAlerts(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX, WhiteLabelEntity.POST_FINANCE)

    fun hasPriceAlerts(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX, WhiteLabelEntity.POST_FINANCE)

    fun hasOrderAlerts(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasPaymentCardAlerts(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun showNotificationsInfo(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasNewsImages(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX, WhiteLabelEntity.POST_FINANCE)

    fun hasDailyTopNews(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun hasLiveAnalysis(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX, WhiteLabelEntity.POST_FINANCE)

    fun hasMorningNews(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX, WhiteLabelEntity.POST_FINANCE)

    fun hasNewsAgenda(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun canCreateQuotesList(): Flow<Boolean> = isOneOf(WhiteLabelEntity.MIVETIX)

    fun showPoweredBy(): Flow<Boolean> = isOneOf(WhiteLabelEntity.POST_FINANCE)

    /**
     * Each call builds a new mapped flow, and collecting it collects the repository flow.
     * Membership is by enum constant, so a new constant turns on no feature until a check lists
     * it.
     */
    private fun isOneOf(vararg whiteLabels: WhiteLabelEntity): Flow<Boolean> =
        getWhiteLabel().map { it in whiteLabels }
}
