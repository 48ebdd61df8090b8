/*
 * Provides the fake implementation of OffersDataSource, built with no dependencies; neither the
 * scope nor the parameters are read.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersDataSource
import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersFakeDataSourceDefinition : Function2<Scope, ParametersHolder, OffersDataSource> {
    override fun invoke(fakeScope: Scope, params: ParametersHolder): OffersDataSource {
        // Each call returns a new instance.
        return OffersFakeDataSource()
    }
}
