/*
 * Turns the tab settings from the use cases into presentation tab items and picks the selected tab
 * from the current navigation destination. tabsSetting is a getter, so every read builds a new
 * flow from getTabsSetting(), combined with currentDestination. Calling setCurrentDestination
 * updates that shared state, and the settings are then emitted again with a recomputed
 * defaultTabIndex.
 */
package com.mivetix.android.framework.inspiration.root.presentation

import androidx.lifecycle.ViewModel
import androidx.navigation.NavDestination
import com.mivetix.android.framework.common.extensions.combineTransformLatest
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.extension.getDefaultIndex
import com.mivetix.android.framework.inspiration.root.domain.InspirationTabUseCases
import com.mivetix.android.framework.inspiration.root.presentation.model.InspirationTabItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class InspirationTabViewModel(
    private val inspirationTabUseCases: InspirationTabUseCases
) : ViewModel() {

    /**
     * Stays null until setCurrentDestination is first called.
     */
    private val currentDestination = MutableStateFlow<NavDestination?>(null)

    val tabsSetting: Flow<TabsSettingItem<InspirationTabItem>>
        get() = inspirationTabUseCases.getTabsSetting().combineTransformLatest(currentDestination) { entity, destination ->
            val item = entity.run {
                // Tabs are converted in order with valueOf(tab.name), which throws
                // IllegalArgumentException when an entity has no InspirationTabItem of the same
                // name. Because order is kept, the incoming defaultTabIndex still points at the
                // same tab.
                TabsSettingItem(
                    defaultTabIndex = defaultTabIndex,
                    tabs = tabs.map { tab ->
                        InspirationTabItem.valueOf(tab.name)
                    }
                )
            }.apply {
                // Select the tab matching the current destination, if any
                defaultTabIndex = destination.getDefaultIndex(
                    tabs = tabs.map { it.route },
                    defaultIndex = defaultTabIndex
                )
            }
            // Emits exactly one item for each combined settings/destination pair.
            emitAll(flowOf(item))
        }

    /**
     * MutableStateFlow ignores a value equal to the current one, so repeating the same destination
     * triggers no new emission.
     */
    fun setCurrentDestination(destination: NavDestination) {
        currentDestination.value = destination
    }
}
