/*
 * Builds the IntegrityApi as a Retrofit service from the Retrofit qualified by signUpIntegrity.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.api.IntegrityApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SignUpIntegrityFactory : Function2<Scope, ParametersHolder, IntegrityApi> {
    override fun invoke(definitionScope: Scope, params: ParametersHolder): IntegrityApi {
        // getOrCreateScope reuses the "Environment-Scope" scope once created, so that Retrofit
        // must be declared under environmentScope.
        return definitionScope.getKoin()
            .getOrCreateScope("Environment-Scope", environmentScope)
            .get<Retrofit>(signUpIntegrity)
            .create(IntegrityApi::class.java)
    }
}
