/*
 * Binds ExceptionMessageProvider to an Android implementation whose context Koin resolves by type
 * from the requesting scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.android.AndroidExceptionMessageProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExceptionMessageProviderDefinition : Function2<Scope, ParametersHolder, ExceptionMessageProvider> {
    /**
     * The parameters passed at injection time are never read.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ExceptionMessageProvider = AndroidExceptionMessageProvider(context = scope.get())
}
