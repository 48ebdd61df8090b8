/*
 * Creates CreatePriceAlertViewModel for Koin from two positional injection parameters plus
 * PriceAlertsUseCases from the scope. Callers must pass them in exactly this order, Long then
 * String. Swapping or omitting either fails when elementAt reads it.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.PriceAlertsUseCases
import com.mivetix.android.framework.market.alerts.ui.CreatePriceAlertViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreatePriceAlertViewModelFactory :
    Function2<Scope, ParametersHolder, CreatePriceAlertViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatePriceAlertViewModel {
        // Injection parameters: a Long, then a String
        return CreatePriceAlertViewModel(
            parameters.elementAt(0, Long::class),
            parameters.elementAt(1, String::class),
            scope.get<PriceAlertsUseCases>()
        )
    }
}
