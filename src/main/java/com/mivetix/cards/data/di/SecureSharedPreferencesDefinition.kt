/*
 * Resolves the Application from the scope and returns whatever getSecureSharedPreferences gives
 * for it. The result is typed as nullable, so consumers must handle null.
 */
package com.mivetix.cards.data.di

import android.app.Application
import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecureSharedPreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences? {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SharedPreferences? {
        val context = scope.get<Application>()
        return getSecureSharedPreferences(context)
    }
}
