package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the whole array as a single item, not element by element.
 */
suspend fun FlowCollector<Array<Any?>>.emitCombined(os: Array<Any?>) = emit(os)
