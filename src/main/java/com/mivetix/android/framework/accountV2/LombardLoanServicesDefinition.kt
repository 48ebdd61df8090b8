/*
 * Obtains the LombardLoanServices API by handing its Java class to Services.account; the remote
 * lombard-loan data source gets its services from this binding.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.data.api.LombardLoanServices
import com.mivetix.android.framework.network.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanServicesDefinition : (Scope, ParametersHolder) -> LombardLoanServices {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        Services.account(LombardLoanServices::class.java)
}
