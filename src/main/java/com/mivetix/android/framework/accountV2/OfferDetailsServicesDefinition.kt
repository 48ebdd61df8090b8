/*
 * Obtains the OfferDetailsServices API by handing its Java class to Services.account; the remote
 * offer-details data source gets its services from this binding.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offerDetails.data.api.OfferDetailsServices
import com.mivetix.android.framework.network.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferDetailsServicesDefinition : (Scope, ParametersHolder) -> OfferDetailsServices {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        Services.account(OfferDetailsServices::class.java)
}
