/*
 * Gives Koin a NewsAlertsServices instance from Services.info, which the remote news alerts data
 * source then resolves from the scope.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.api.NewsAlertsServices
import com.mivetix.android.framework.network.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsAlertsServicesFactory : (Scope, ParametersHolder) -> NewsAlertsServices {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsAlertsServices =
        Services.info(NewsAlertsServices::class.java)
}
