/*
 * Builds the OtpApi Retrofit proxy from the Retrofit qualified as standard inside the environment
 * scope.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.api.OtpApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object OtpApiDefinition : (Scope, ParametersHolder) -> OtpApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OtpApi {
        // Uses the same fixed scope id as CardApiDefinition, so both APIs share the same Retrofit
        // instance and its OkHttp client.
        val environmentKoinScope = scope.getKoin().getOrCreateScope(scopeId = "Environment-Scope", qualifier = environmentScope)
        return environmentKoinScope.get<Retrofit>(qualifier = standard).create(OtpApi::class.java)
    }
}
