/*
 * Groups the main, computation and IO coroutine dispatchers; each defaults to its Dispatchers
 * counterpart and can be replaced through the constructor.
 */
package com.mivetix.android.framework.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class CoroutineDispatchersProvider(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val computation: CoroutineDispatcher = Dispatchers.Default,
    val io: CoroutineDispatcher = Dispatchers.IO
)
