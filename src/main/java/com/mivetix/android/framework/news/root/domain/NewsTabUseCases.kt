/*
 * Builds the news tab's list of pills as a Flow that emits a new list whenever login state or any
 * feature flag changes. Each optional pill is shown only when both the regulatory authority and
 * the white label use cases report that feature. The market rumors pill depends on the user being
 * logged in or needing biometric authentication. The global news pill is always included. Because
 * combine waits for every source to emit once, no list is produced before all five flows have
 * emitted.
 */
package com.mivetix.android.framework.news.root.domain

import com.mivetix.android.framework.news.root.domain.model.NewsPillEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Pills keep a fixed order, and missing ones simply drop out. For example, with only login true,
 * the list is GLOBAL_NEWS, MARKET_RUMORS.
 */
class NewsTabUseCases(
    private val profileUseCases: ProfileUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases
) {

    // region INTERFACE
    fun getPills(): Flow<List<NewsPillEntity>> = combine(
        profileUseCases.isLoggedInOrNeedBiometricAuthentication(),
        hasLiveAnalysis(),
        hasMorningNews(),
        hasDailyTopNews(),
        hasNewsAgenda()
    ) { isLoggedIn, hasLiveAnalysis, hasMorningNews, hasDailyTopNews, hasNewsAgenda ->
        listOfNotNull(
            NewsPillEntity.DAILY_TOP_NEWS.takeIf { hasDailyTopNews },
            NewsPillEntity.LIVE_ANALYSIS.takeIf { hasLiveAnalysis },
            NewsPillEntity.MORNING_NEWS.takeIf { hasMorningNews },
            NewsPillEntity.GLOBAL_NEWS,
            NewsPillEntity.MARKET_RUMORS.takeIf { isLoggedIn },
            NewsPillEntity.AGENDA.takeIf { hasNewsAgenda }
        )
    }
    // endregion

    // region IMPLEMENTATION
    private fun hasLiveAnalysis() = combine(
        regulatoryAuthorityUseCases.hasLiveAnalysis(),
        whiteLabelUseCases.hasLiveAnalysis()
    ) { a, b -> a && b }

    /**
     * If the authority emits true and the white label emits false, the result is false, so
     * MORNING_NEWS is left out.
     */
    private fun hasMorningNews() = combine(
        regulatoryAuthorityUseCases.hasMorningNews(),
        whiteLabelUseCases.hasMorningNews()
    ) { a, b -> a && b }

    /**
     * Same AND rule as above, for the daily top news pill.
     */
    private fun hasDailyTopNews() = combine(
        regulatoryAuthorityUseCases.hasDailyTopNews(),
        whiteLabelUseCases.hasDailyTopNews()
    ) { a, b -> a && b }

    /**
     * Same AND rule as above, for the agenda pill.
     */
    private fun hasNewsAgenda() = combine(
        regulatoryAuthorityUseCases.hasNewsAgenda(),
        whiteLabelUseCases.hasNewsAgenda()
    ) { a, b -> a && b }
    // endregion
}
