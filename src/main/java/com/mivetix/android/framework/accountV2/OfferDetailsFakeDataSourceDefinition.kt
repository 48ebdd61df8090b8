/*
 * Supplies Koin with an offer-details data source that needs no dependencies: each invocation
 * returns a new OfferDetailsFakeDataSource and ignores both the scope and the parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsDataSource
import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferDetailsFakeDataSourceDefinition : (Scope, ParametersHolder) -> OfferDetailsDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = OfferDetailsFakeDataSource()
}
