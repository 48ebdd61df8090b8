package com.mivetix.android.framework.common.ui.model

/**
 * Tabs to show and the selected one. A [defaultTabIndex] of -1 means the tabs are not known yet.
 */
data class TabsSettingItem<T>(var defaultTabIndex: Int, val tabs: List<T>) {

    companion object {
        fun <T> empty(): TabsSettingItem<T> = TabsSettingItem(-1, emptyList())
    }
}
