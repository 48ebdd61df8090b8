/*
 * Creates AlertsTabViewModel for Koin by resolving AlertsTabsUseCases from the calling scope. The
 * injection parameters are ignored, so nothing needs to be passed at the call site.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.AlertsTabsUseCases
import com.mivetix.android.framework.market.alerts.ui.AlertsTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlertsTabViewModelFactory : Function2<Scope, ParametersHolder, AlertsTabViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlertsTabViewModel =
        AlertsTabViewModel(scope.get<AlertsTabsUseCases>())
}
