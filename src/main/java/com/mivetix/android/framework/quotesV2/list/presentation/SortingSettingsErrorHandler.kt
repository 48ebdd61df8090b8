/*
 * Discards failures from a flow of SortingSettingsItem; its signature matches the action parameter
 * of Flow.catch.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingSettingsItem

import kotlinx.coroutines.flow.FlowCollector

internal class SortingSettingsErrorHandler : suspend (FlowCollector<SortingSettingsItem>, Throwable) -> Unit {

    /**
     * It returns without rethrowing, so a catch that uses it completes the flow normally after an
     * upstream error.
     */
    override suspend fun invoke(collector: FlowCollector<SortingSettingsItem>, throwable: Throwable) {
        // Errors are ignored; nothing is emitted
    }
}
