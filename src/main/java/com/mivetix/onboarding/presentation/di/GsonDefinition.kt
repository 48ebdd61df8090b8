/*
 * Gives Koin a Gson built with default settings. Each invoke constructs a new instance and ignores
 * any parameters.
 */
package com.mivetix.onboarding.presentation.di

import com.google.gson.Gson

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(scope: Scope, params: ParametersHolder): Gson =
        Gson()
}
