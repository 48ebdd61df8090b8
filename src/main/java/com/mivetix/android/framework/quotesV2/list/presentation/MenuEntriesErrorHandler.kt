/*
 * Swallows failures from a flow of menu entry lists; its shape matches the action that Flow.catch
 * accepts.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem

import kotlinx.coroutines.flow.FlowCollector

internal class MenuEntriesErrorHandler : suspend (FlowCollector<List<MenuEntryItem>>, Throwable) -> Unit {

    /**
     * It returns normally and does not rethrow, so when used with catch a failure ends the flow as
     * an ordinary completion.
     */
    override suspend fun invoke(collector: FlowCollector<List<MenuEntryItem>>, throwable: Throwable) {
        // Errors are ignored; nothing is emitted
    }
}
