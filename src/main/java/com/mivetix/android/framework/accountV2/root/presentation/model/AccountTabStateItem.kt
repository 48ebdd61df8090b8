package com.mivetix.android.framework.accountV2.root.presentation.model

import com.mivetix.android.framework.common.ui.model.TabsSettingItem

/**
 * Until the settings are known the tab shows the overview alone and opens no page.
 */
data class AccountTabStateItem(
    val tabsSetting: TabsSettingItem<AccountTabItem>,
    val addMoneyUrl: String,
    val stakingUrl: String,
) {
    companion object {
        fun initial() = AccountTabStateItem(
            tabsSetting = TabsSettingItem(defaultTabIndex = 0, tabs = listOf(AccountTabItem.OVERVIEW)),
            addMoneyUrl = "",
            stakingUrl = "",
        )
    }
}
