/*
 * Provides a Moshi instance built with no added adapters, so only Moshi's standard adapters apply.
 */
package com.mivetix.onboarding.data.di

import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoshiDefinition : Function2<Scope, ParametersHolder, Moshi> {
	override fun invoke(scope: Scope, it: ParametersHolder): Moshi = Moshi.Builder().build()
}
