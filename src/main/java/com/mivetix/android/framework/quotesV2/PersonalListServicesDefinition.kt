/*
 * Obtains a PersonalListServices implementation from Services.account instead of from the Koin
 * graph.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalListServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersonalListServicesDefinition : (Scope, ParametersHolder) -> PersonalListServices {

    /**
     * Scope and parameters are both unused, so the result depends only on what Services.account
     * returns for this class.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        Services.account(PersonalListServices::class.java)
}
