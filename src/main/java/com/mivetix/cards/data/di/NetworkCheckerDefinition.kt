/*
 * Provides the NetworkChecker as an AndroidNetworkChecker built from the Context resolved in the
 * requesting scope.
 */
package com.mivetix.cards.data.di

import android.content.Context
import com.mivetix.cards.data.di.provider.AndroidNetworkChecker
import com.mivetix.cards.data.di.provider.NetworkChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkCheckerDefinition : (Scope, ParametersHolder) -> NetworkChecker {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkChecker {
        // Throws at resolution time if no Context is registered where this scope can reach it.
        val context = scope.get<Context>()
        return AndroidNetworkChecker(context)
    }
}
