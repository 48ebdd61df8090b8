/*
 * Wraps the AlertsRepositoryInterface resolved from the calling scope in AlertsUseCases for Koin.
 * The repository comes from whatever binds that interface, such as AlertsRepositoryFactory.
 * Parameters are ignored.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.AlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.AlertsUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlertsUseCasesFactory : Function2<Scope, ParametersHolder, AlertsUseCases> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlertsUseCases {
        return AlertsUseCases(scope.get<AlertsRepositoryInterface>())
    }
}
