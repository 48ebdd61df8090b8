/*
 * Builds the remote offer-details data source, taking the OfferDetailsServices API that
 * OfferDetailsServicesDefinition provides from the scope, so that binding must be registered
 * before this one is invoked.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsDataSource
import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferDetailsRemoteDataSourceDefinition : (Scope, ParametersHolder) -> OfferDetailsDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        OfferDetailsRemoteDataSource(offerDetailsServices = scope.get())
}
