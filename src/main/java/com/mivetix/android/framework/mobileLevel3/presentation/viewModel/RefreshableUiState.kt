package com.mivetix.android.framework.mobileLevel3.presentation.viewModel

import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A UI state loaded by [load]; [refresh] loads it again for every collector of [value].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RefreshableUiState<T>(load: () -> Flow<UiState<T>>) {
    private val trigger = RefreshableFlow()

    val value: Flow<UiState<T>> = trigger.flatMapLatest { load() }

    fun refresh() = trigger.refresh()
}
