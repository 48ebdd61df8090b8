package com.mivetix.android.framework.inspiration.root.domain

import com.mivetix.android.framework.advisory.check.domain.AdvisoryCheckUseCases
import com.mivetix.android.framework.common.domain.model.TabsSettingEntity
import com.mivetix.android.framework.inspiration.root.domain.model.InspirationTabEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class InspirationTabUseCases(
    private val whiteLabelUseCases: WhiteLabelUseCases,
    private val advisoryCheckUseCases: AdvisoryCheckUseCases,
) {

    /**
     * The investment inspiration is offered to eligible clients only (a failed check counts as not
     * eligible) and the promotions by the PostFinance label; themes trading and the trend radar
     * are always there.
     */
    fun getTabsSetting(): Flow<TabsSettingEntity<InspirationTabEntity>> =
        combine(
            whiteLabelUseCases.getWhiteLabel(),
            advisoryCheckUseCases.isEligible().map { it.getOrDefault(false) },
        ) { whiteLabel, isEligibleForAdvisory ->
            val tabs = InspirationTabEntity.entries.filter { tab ->
                when (tab) {
                    InspirationTabEntity.INVESTMENT_INSPIRATION -> isEligibleForAdvisory
                    InspirationTabEntity.PF_PROMOTIONS -> whiteLabel == WhiteLabelEntity.POST_FINANCE
                    InspirationTabEntity.THEMES_TRADING,
                    InspirationTabEntity.TREND_RADAR -> true
                }
            }
            TabsSettingEntity(defaultTabIndex = 0, tabs = tabs)
        }
}
