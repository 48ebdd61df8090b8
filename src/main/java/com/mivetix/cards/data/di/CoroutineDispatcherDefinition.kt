/*
 * Supplies Dispatchers.Default, the shared pool meant for CPU-bound work, whenever a
 * CoroutineDispatcher is requested; the scope and parameters are ignored.
 */
package com.mivetix.cards.data.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineDispatcherDefinition : (Scope, ParametersHolder) -> CoroutineDispatcher {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoroutineDispatcher = Dispatchers.Default
}
