package com.mivetix.android.framework.common.extensions

import kotlinx.coroutines.flow.FlowCollector

typealias CombineEmit = suspend FlowCollector<Array<out Any?>>.(Array<out Any?>) -> Unit

@Suppress("FunctionName")
internal fun CombineEmit(): CombineEmit = { value: Array<out Any?> ->
    emit(value)
}
