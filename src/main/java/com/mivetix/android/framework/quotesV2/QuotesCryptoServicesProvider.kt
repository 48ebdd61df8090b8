/*
 * Koin provider that supplies the QuotesCryptoServices API by asking Services.account for an
 * implementation of that interface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesCryptoServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesCryptoServicesProvider : Function2<Scope, ParametersHolder, QuotesCryptoServices> {
    /**
     * Both Koin arguments are ignored; the instance comes from Services.account, not the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesCryptoServices =
        Services.account(QuotesCryptoServices::class.java)
}
