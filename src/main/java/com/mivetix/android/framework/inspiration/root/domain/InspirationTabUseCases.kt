package com.mivetix.android.framework.inspiration.root.domain

import com.mivetix.android.framework.common.domain.model.TabsSettingEntity
import com.mivetix.android.framework.inspiration.root.domain.model.InspirationTabEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InspirationTabUseCases(
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {

    /**
     * The investment inspiration (advisory) is a service of the Mivetix bank and the promotions
     * one of PostFinance; themes trading and the trend radar are offered by every label.
     */
    fun getTabsSetting(): Flow<TabsSettingEntity<InspirationTabEntity>> =
        whiteLabelUseCases.getWhiteLabel().map { whiteLabel ->
            val tabs = InspirationTabEntity.entries.filter { tab ->
                when (tab) {
                    InspirationTabEntity.INVESTMENT_INSPIRATION -> whiteLabel == WhiteLabelEntity.MIVETIX
                    InspirationTabEntity.PF_PROMOTIONS -> whiteLabel == WhiteLabelEntity.POST_FINANCE
                    InspirationTabEntity.THEMES_TRADING,
                    InspirationTabEntity.TREND_RADAR -> true
                }
            }
            TabsSettingEntity(defaultTabIndex = 0, tabs = tabs)
        }
}
