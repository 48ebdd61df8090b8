/*
 * Provides PersonalPageServices from Services.info, given only the interface class, rather than
 * from the Koin scope. The scope and the parameters are ignored.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalPageServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PersonalPageServicesFactory : Function2<Scope, ParametersHolder, PersonalPageServices> {
    override fun invoke(scope: Scope, it: ParametersHolder): PersonalPageServices =
        Services.info(PersonalPageServices::class.java)
}
