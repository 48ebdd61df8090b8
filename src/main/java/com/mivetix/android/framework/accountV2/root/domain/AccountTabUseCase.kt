/*
 * Decides which account tabs are shown and passes the page addresses through from the repository
 * unchanged. The tab list is recomputed whenever the regulatory authority or the white label
 * emits. Because combine waits until both flows have emitted once, no tab setting is produced
 * before then.
 */
package com.mivetix.android.framework.accountV2.root.domain

import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabEntity
import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabUrlsEntity
import com.mivetix.android.framework.common.domain.model.TabsSettingEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AccountTabUseCase(
    private val accountTabRepository: AccountTabRepositoryInterface,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {

    /**
     * Payments and cards are services of the Swiss bank under its own brand; everyone else sees
     * the overview only.
     */
    fun getTabsSetting(): Flow<TabsSettingEntity<AccountTabEntity>> =
        combine(
            regulatoryAuthorityUseCases.getRegulatoryAuthority(),
            whiteLabelUseCases.getWhiteLabel(),
        ) { regulatoryAuthority, whiteLabel ->
            val hasBankServices = regulatoryAuthority == RegulatoryAuthorityEntity.SWITZERLAND &&
                whiteLabel == WhiteLabelEntity.MIVETIX
            // Example: SWITZERLAND with MIVETIX yields three tabs. SWITZERLAND with any other
            // white label, or any other authority with any label, yields OVERVIEW alone.
            val tabs = if (hasBankServices) {
                listOf(AccountTabEntity.OVERVIEW, AccountTabEntity.PAYMENTS, AccountTabEntity.CARDS)
            } else {
                listOf(AccountTabEntity.OVERVIEW)
            }
            // OVERVIEW is first in both lists, so index 0 always selects the overview by default.
            TabsSettingEntity(defaultTabIndex = 0, tabs = tabs)
        }

    /**
     * Adds nothing to the repository's flow, so its failures and timing reach the caller as they
     * are.
     */
    fun getUrls(): Flow<AccountTabUrlsEntity> = accountTabRepository.getUrls()
}
