/*
 * Assembles the RealRemoteDataSource, the networked counterpart to FakeRemoteDataSource, from five
 * collaborators resolved out of the current Koin scope.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.api.OtpApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.RealRemoteDataSource
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RealRemoteDataSourceDefinition : (Scope, ParametersHolder) -> RemoteDataSource {
    /**
     * realFactory is the requesting scope; every collaborator below is looked up in it.
     */
    override fun invoke(realFactory: Scope, parametersHolder: ParametersHolder): RemoteDataSource {
        // If CardApi and OtpApi come from their definitions in this package, resolving them also
        // creates or reuses the environment scope and its standard Retrofit. A missing or invalid
        // environment configuration therefore surfaces here, as a failure to build this data
        // source.
        return RealRemoteDataSource(
            httpServiceManager = realFactory.get<HttpServiceManager>(),
            cardApi = realFactory.get<CardApi>(),
            otpApi = realFactory.get<OtpApi>(),
            samsungProvisioningUtils = realFactory.get<SamsungProvisioningUtils>(),
            googleProvisioningUtils = realFactory.get<GoogleProvisioningUtils>()
        )
    }
}
