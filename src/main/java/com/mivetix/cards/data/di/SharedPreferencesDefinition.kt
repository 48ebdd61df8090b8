/*
 * Resolves the Application from the scope and returns the non-null SharedPreferences that
 * getSharedPreferences produces; this is the plain counterpart to the secure definition.
 */
package com.mivetix.cards.data.di

import android.app.Application
import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SharedPreferences {
        val context = scope.get<Application>()
        return getSharedPreferences(context)
    }
}
