package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.data.CachedRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Emits what the local cache holds and, at the same time, what the network returns. Each value
 * from the network is saved with [saveToLocal] before it is passed on, so a cache that is
 * observed (Room) emits it again.
 */
fun <T> CachedRepository.loadData(
    loadFromLocal: () -> Flow<T>,
    loadFromRemote: () -> Flow<T>,
    saveToLocal: (T) -> Flow<Unit>,
): Flow<T> = merge(
    loadFromLocal(),
    loadFromRemote().onEach { saveToLocal(it).collect() },
)

/**
 * [loadData] for flows of [Result]: failures of either side are passed on, only successful network
 * values are saved, and a failed save does not fail the load.
 */
fun <T : Any> CachedRepository.loadDataResult(
    loadFromLocal: () -> Flow<Result<T>>,
    loadFromRemote: () -> Flow<Result<T>>,
    saveToLocal: (T) -> Flow<Result<Unit>>,
): Flow<Result<T>> = merge(
    loadFromLocal(),
    loadFromRemote().onEachResult { saveToLocal(it).mapResultToResult().collect() },
)
