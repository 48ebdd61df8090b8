/*
 * Creates the OffersServices API client by passing its interface class to Services.account; the
 * Koin scope and parameters are not consulted.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offers.data.api.OffersServices
import com.mivetix.android.framework.network.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersServicesDefinition : Function2<Scope, ParametersHolder, OffersServices> {
    override fun invoke(scope: Scope, params: ParametersHolder): OffersServices {
        return Services.account(OffersServices::class.java)
    }
}
