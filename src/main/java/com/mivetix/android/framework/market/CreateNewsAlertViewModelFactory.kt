/*
 * Creates CreateNewsAlertViewModel for Koin from one caller-supplied injection parameter and the
 * NewsAlertsUseCases resolved in the scope. The caller must pass that String at index 0, or
 * creation fails when the parameter is read.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.NewsAlertsUseCases
import com.mivetix.android.framework.market.alerts.ui.CreateNewsAlertViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateNewsAlertViewModelFactory :
    Function2<Scope, ParametersHolder, CreateNewsAlertViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateNewsAlertViewModel {
        // First injection parameter is a String
        return CreateNewsAlertViewModel(
            parameters.elementAt(0, String::class),
            scope.get<NewsAlertsUseCases>()
        )
    }
}
