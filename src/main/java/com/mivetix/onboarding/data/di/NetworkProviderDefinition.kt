/*
 * Binds NetworkProvider to AndroidNetworkProvider and gives it a context resolved by type from the
 * requesting scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.provider.NetworkProvider
import com.mivetix.onboarding.data.provider.android.AndroidNetworkProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkProviderDefinition : Function2<Scope, ParametersHolder, NetworkProvider> {
	/**
	 * The parameters passed at injection time are ignored.
	 */
	override fun invoke(scope: Scope, it: ParametersHolder): NetworkProvider = AndroidNetworkProvider(context = scope.get())
}
