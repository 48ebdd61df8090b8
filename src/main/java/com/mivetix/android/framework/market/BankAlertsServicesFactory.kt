/*
 * Gives Koin a BankAlertsServices instance obtained through Services.account, ignoring the scope
 * and any parameters passed in.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.api.BankAlertsServices
import com.mivetix.android.framework.network.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BankAlertsServicesFactory : (Scope, ParametersHolder) -> BankAlertsServices {
    /**
     * The other alerts services in this package go through Services.info instead of
     * Services.account.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BankAlertsServices =
        Services.account(BankAlertsServices::class.java)
}
