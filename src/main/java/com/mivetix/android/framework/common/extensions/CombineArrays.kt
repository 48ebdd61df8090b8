/*
 * Supplies a factory that allocates a null-filled array with one slot per input flow.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.Flow

typealias CombineArrays = () -> Array<Any?>

@Suppress("FunctionName")
internal fun CombineArrays(flows: Array<out Flow<*>>): CombineArrays = { arrayOfNulls(flows.size) }
