/*
 * Builds the CardApi Retrofit proxy from the Retrofit qualified as standard inside the environment
 * scope.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.api.CardApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CardApiDefinition : (Scope, ParametersHolder) -> CardApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CardApi {
        // getOrCreateScope reuses the scope with this fixed id if it already exists, so CardApi
        // and OtpApi resolve from the same scope instance.
        val environmentKoinScope = scope.getKoin().getOrCreateScope(scopeId = "Environment-Scope", qualifier = environmentScope)
        return environmentKoinScope.get<Retrofit>(qualifier = standard).create(CardApi::class.java)
    }
}
