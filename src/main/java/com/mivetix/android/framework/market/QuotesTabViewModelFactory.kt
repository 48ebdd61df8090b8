/*
 * Creates the quotes tab view model for Koin, resolving its QuotesTabUseCases from the scope at
 * call time and ignoring any parameters.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.quotes.domain.QuotesTabUseCases
import com.mivetix.android.framework.market.quotes.ui.QuotesTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuotesTabViewModelFactory : (Scope, ParametersHolder) -> QuotesTabViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesTabViewModel = QuotesTabViewModel(
        scope.get<QuotesTabUseCases>(),
    )
}
