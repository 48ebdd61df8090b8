/*
 * Builds the offer-details repository behind its domain interface, so callers see only
 * OfferDetailsRepositoryInterface.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offerDetails.data.OfferDetailsRepository
import com.mivetix.android.framework.accountV2.offerDetails.domain.OfferDetailsRepositoryInterface
import com.mivetix.android.framework.common.extensions.environmentQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferDetailsRepositoryDefinition : (Scope, ParametersHolder) -> OfferDetailsRepositoryInterface {
    /**
     * The data source is looked up under environmentQualifier, so whether the fake or the remote
     * OfferDetailsDataSource is injected depends on which qualifier each binding is registered
     * with.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        OfferDetailsRepository(dataSource = scope.get(environmentQualifier))
}
