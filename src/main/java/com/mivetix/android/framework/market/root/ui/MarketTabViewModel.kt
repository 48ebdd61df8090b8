/*
 * Builds a presentation TabsSettingItem of MarketTabItem values from the tab settings that
 * MarketTabUseCases provides, combined with the navigation destination the UI reports. The UI
 * pushes each new destination through setCurrentDestination into a state flow, and the tabsSetting
 * pipeline reads that flow alongside the settings. Until the first call, the destination is null.
 */
package com.mivetix.android.framework.market.root.ui

import androidx.lifecycle.ViewModel
import androidx.navigation.NavDestination
import com.mivetix.android.framework.common.extensions.combineTransformLatest
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.extension.getDefaultIndex
import com.mivetix.android.framework.market.root.domain.MarketTabUseCases
import com.mivetix.android.framework.market.root.ui.model.MarketTabItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class MarketTabViewModel(
    private val marketTabUseCases: MarketTabUseCases,
) : ViewModel() {

    /**
     * Null until setCurrentDestination is first called. As a StateFlow, it emits nothing when the
     * same destination is set again.
     */
    private val currentDestination = MutableStateFlow<NavDestination?>(null)

    /**
     * Being a getter, each read builds a separate flow chain over getTabsSetting(). Tab names go
     * through enum valueOf, which throws IllegalArgumentException for a name with no matching
     * MarketTabItem constant.
     */
    val tabsSetting: Flow<TabsSettingItem<MarketTabItem>>
        get() = marketTabUseCases.getTabsSetting().combineTransformLatest(
            currentDestination,
        ) { setting, currentTab ->
            emitAll(
                TabsSettingItem(
                    setting.defaultTabIndex,
                    setting.tabs.map { MarketTabItem.valueOf(it.name) },
                ).let { presentationModel ->
                    presentationModel.defaultTabIndex = currentTab.getDefaultIndex(
                        tabs = presentationModel.tabs.map { it.route },
                        defaultIndex = presentationModel.defaultTabIndex,
                    )

                    // A one-item flow is needed because emitAll takes a Flow. Before that,
                    // defaultTabIndex is overwritten with what getDefaultIndex returns for the tab
                    // routes and the setting's own default.
                    flowOf(presentationModel)
                },
            )
        }

    fun setCurrentDestination(destination: NavDestination) {
        currentDestination.value = destination
    }
}
