/*
 * Obtains a TrendRadarDetailServices implementation from Services.info, without using the Koin
 * scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.api.TrendRadarDetailServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrendRadarDetailServicesDefinition : (Scope, ParametersHolder) -> TrendRadarDetailServices {

    /**
     * Uses Services.info, whereas PersonalListServicesDefinition uses Services.account.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        Services.info(TrendRadarDetailServices::class.java)
}
