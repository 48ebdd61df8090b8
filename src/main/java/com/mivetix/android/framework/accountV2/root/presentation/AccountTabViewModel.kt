/*
 * Merges the visible tabs, the page addresses and the nested nav host's current destination into
 * one state for the account tab screen. The URL flow emits empty addresses on start, so the tabs
 * are never held back waiting for the pages to load. The state is shared Eagerly in
 * viewModelScope, so collection starts at construction and lasts for the view model's lifetime.
 * The initial state holds only until all three sources have emitted. The destination changes only
 * through setCurrentDestination.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import com.mivetix.android.framework.accountV2.root.domain.AccountTabUseCase
import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabUrlsEntity
import com.mivetix.android.framework.accountV2.root.presentation.model.AccountTabItem
import com.mivetix.android.framework.accountV2.root.presentation.model.AccountTabStateItem
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.extension.getDefaultIndex
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * Uses the use case only at construction; its two flows are collected once, for as long as
 * viewModelScope lives.
 */
class AccountTabViewModel(
    accountTabUseCase: AccountTabUseCase,
) : ViewModel() {

    /**
     * Starts as null; combine still emits with it, because a MutableStateFlow always holds a
     * value.
     */
    private val currentDestination = MutableStateFlow<NavDestination?>(null)

    /**
     * The selected tab follows the destination shown by the nested nav host. Pages that cannot
     * be loaded stay empty, which opens nothing.
     */
    val uiState: StateFlow<AccountTabStateItem> = combine(
        accountTabUseCase.getTabsSetting(),
        accountTabUseCase.getUrls()
            .onStart { emit(AccountTabUrlsEntity(addMoneyUrl = "", stakingUrl = "")) }
            .catch { emit(AccountTabUrlsEntity(addMoneyUrl = "", stakingUrl = "")) },
        currentDestination,
    ) { tabsSetting, urls, destination ->
        val tabs = tabsSetting.tabs.map { AccountTabItem.fromEntity(it) }
        // getDefaultIndex receives the routes in display order, for example three routes for
        // OVERVIEW, PAYMENTS and CARDS, and the setting's default index as its fallback.
        AccountTabStateItem(
            tabsSetting = TabsSettingItem(
                defaultTabIndex = destination.getDefaultIndex(
                    tabs = tabs.map { it.route },
                    defaultIndex = tabsSetting.defaultTabIndex,
                ),
                tabs = tabs,
            ),
            addMoneyUrl = urls.addMoneyUrl,
            stakingUrl = urls.stakingUrl,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AccountTabStateItem.initial())

    /**
     * A StateFlow ignores a value equal to its current one, so setting the same destination twice
     * produces no new state.
     */
    fun setCurrentDestination(destination: NavDestination) {
        currentDestination.value = destination
    }
}
