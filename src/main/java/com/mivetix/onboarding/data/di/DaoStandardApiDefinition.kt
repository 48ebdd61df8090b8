package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.api.DaoStandardApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object DaoStandardApiDefinition : Function2<Scope, ParametersHolder, DaoStandardApi> {
    /**
     * getOrCreateScope reuses an open scope with this id, so calls share one Retrofit, while
     * create builds a new proxy each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): DaoStandardApi {
        // The Retrofit instance lives in the environment scope, not in the calling scope
        return scope
            .getKoin().getOrCreateScope(ENVIRONMENT_SCOPE_ID, environmentScope)
            .get<Retrofit>(daoStandard)
            .create(DaoStandardApi::class.java)
    }
}
