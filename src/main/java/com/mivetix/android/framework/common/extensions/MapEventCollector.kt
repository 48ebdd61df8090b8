/*
 * Emits each event downstream after passing it through its map with transform; a null event is
 * emitted as null and transform is not called.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.helper.Event
import kotlinx.coroutines.flow.FlowCollector

class MapEventCollector(
    private val collector: FlowCollector<Event<*>?>,
    private val transform: (Any?) -> Any?
) : FlowCollector<Event<*>?> {
    override suspend fun emit(value: Event<*>?) {
        collector.emit(value?.map(transform))
    }
}
