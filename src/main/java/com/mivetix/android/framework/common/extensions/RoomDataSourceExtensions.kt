/*
 * Wraps a data-source write in a cold Flow, so nothing runs until the Flow is collected, and each
 * collection runs the action again.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

fun RoomDataSource.saveValues(
    coroutineDispatchersProvider: CoroutineDispatchersProvider = CoroutineDispatchersProvider(),
    action: suspend () -> Unit
): Flow<Unit> {
    return flow {
        withContext(coroutineDispatchersProvider.io) { action() }
        // Emitted on the collector's context after the action finishes; if the action throws,
        // nothing is emitted and the exception reaches the collector.
        emit(Unit)
    }
}
