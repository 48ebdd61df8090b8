/*
 * Supplies a factory that returns a fresh null-filled array sized to the number of given flows on
 * each call.
 */
package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.Flow

typealias CombineTransformLatestArrays3 = () -> Array<Any?>

@Suppress("FunctionName")
internal fun CombineTransformLatestArrays3(flows: Array<out Flow<*>>) = { arrayOfNulls<Any?>(flows.size) }
