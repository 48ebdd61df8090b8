/*
 * Builds QuotesTabUseCases for Koin with WhiteLabelUseCases taken from the scope, and
 * QuotesTabViewModelFactory in turn resolves the result for the quotes tab view model.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.quotes.domain.QuotesTabUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuotesTabUseCasesFactory : (Scope, ParametersHolder) -> QuotesTabUseCases {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesTabUseCases = QuotesTabUseCases(
        scope.get<WhiteLabelUseCases>(),
    )
}
