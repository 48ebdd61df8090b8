/*
 * Builds AlertsTabsUseCases for Koin from the WhiteLabelUseCases resolved in the calling scope.
 * The injection parameters are unused, so callers pass nothing and only that one dependency must
 * be registered.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.AlertsTabsUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlertsTabsUseCasesFactory :
    Function2<Scope, ParametersHolder, AlertsTabsUseCases> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlertsTabsUseCases {
        return AlertsTabsUseCases(scope.get<WhiteLabelUseCases>())
    }
}
