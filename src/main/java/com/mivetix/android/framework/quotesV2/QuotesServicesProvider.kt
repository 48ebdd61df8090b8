/*
 * Koin provider that supplies the QuotesServices API by asking Services.info for an implementation
 * of that interface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesServicesProvider : Function2<Scope, ParametersHolder, QuotesServices> {
    /**
     * Both Koin arguments are ignored; the instance comes from Services.info.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesServices =
        Services.info(QuotesServices::class.java)
}
