/*
 * Koin factory that builds an AppUpdateRequiredInterceptor around the AppUpdateManager resolved
 * from the requesting scope.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.manager.AppUpdateManager
import com.mivetix.cards.data.net.AppUpdateRequiredInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppUpdateRequiredInterceptorDefinition : (Scope, ParametersHolder) -> AppUpdateRequiredInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppUpdateRequiredInterceptor {
        // Throws at resolution time if no AppUpdateManager can be reached from this scope.
        val manager: AppUpdateManager = scope.get(AppUpdateManager::class)
        return AppUpdateRequiredInterceptor(manager)
    }
}
