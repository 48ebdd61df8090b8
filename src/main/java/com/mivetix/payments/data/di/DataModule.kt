/*
 * Wires the payments data layer into Koin: data sources, the HTTP stack and the repository.
 * PaymentsApi is created from a Retrofit instance kept in a named scope, so its base URL comes
 * from the environment held by EnvironmentLocalDataSource when that scope first builds it.
 * PaymentsRepository picks its remote data source on each injection by using the environment's
 * envQualifier as the qualifier.
 */
package com.mivetix.payments.data.di

import com.squareup.moshi.Moshi
import com.mivetix.payments.data.api.PaymentsApi
import com.mivetix.payments.data.datasource.EnvironmentLocalDataSource
import com.mivetix.payments.data.datasource.EnvironmentMemoryLocalDataSource
import com.mivetix.payments.data.datasource.LocalDataSourceImpl
import com.mivetix.payments.data.datasource.MemoryDataSource
import com.mivetix.payments.data.datasource.MemoryDataSourceImpl
import com.mivetix.payments.data.datasource.PaymentsRemoteDataSource
import com.mivetix.payments.data.datasource.PaymentsRemoteFakeDataSource
import com.mivetix.payments.data.datasource.PaymentsRemoteInternetDataSource
import com.mivetix.payments.data.datasource.helper.ErrorManagementHelper
import com.mivetix.payments.data.di.provider.AndroidNetworkChecker
import com.mivetix.payments.data.di.provider.NetworkChecker
import com.mivetix.payments.data.moshi.MoshiBigDecimalAdapter
import com.mivetix.payments.data.net.HttpServiceManager
import com.mivetix.payments.data.net.OkHttpClientFactory
import com.mivetix.payments.data.net.StandardInterceptor
import com.mivetix.payments.data.repository.PaymentsDataRepository
import com.mivetix.payments.domain.repository.PaymentsRepository
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

const val environmentScopeID = "Environment-Scope"
/**
 * Built from the same string as the scope id, so getOrCreateScope keeps returning one scope
 * instance for the app.
 */
val environmentScope: StringQualifier = named(environmentScopeID)
val standard: StringQualifier = named("payments-standard")

val dataModule = module {
    // A factory, but each call asks the scope for its cached Retrofit, so new API proxies share
    // one client and base URL.
    factory<PaymentsApi> {
        getKoin().getOrCreateScope(environmentScopeID, environmentScope).get<Retrofit>(standard)
            .create(PaymentsApi::class.java)
    }
    factory<Moshi> {
        Moshi.Builder().add(MoshiBigDecimalAdapter).build()
    }

    single<ErrorManagementHelper> { ErrorManagementHelper() }
    single<EnvironmentLocalDataSource> { EnvironmentMemoryLocalDataSource() }
    // A single, so cached data outlives each PaymentsRepository, which is recreated on every
    // injection.
    single<MemoryDataSource> { MemoryDataSourceImpl() }
    // Qualifiers "real" and "fake" are the values envQualifier must resolve to; any other value
    // finds no definition when the repository is built.
    factory<PaymentsRemoteDataSource>(qualifier = StringQualifier("real")) {
        PaymentsRemoteInternetDataSource(
            get<HttpServiceManager>(),
            get<PaymentsApi>(),
            get<ErrorManagementHelper>(),
        )
    }
    factory<PaymentsRemoteDataSource>(qualifier = StringQualifier("fake")) { PaymentsRemoteFakeDataSource() }


    single<SharedPrefProvider> { SharedPrefProvider.Impl(get()) }
    single<LocalDataSourceImpl> { LocalDataSourceImpl(get()) }
    factory<NetworkChecker> { AndroidNetworkChecker(get()) }

    single<StandardInterceptor> { StandardInterceptor() }

    factory<OkHttpClientFactory> { OkHttpClientFactory(false) }

    scope(environmentScope) {
        scoped<Retrofit>(standard) {
            // Read only when the scope first creates Retrofit; later environment changes do not
            // reach this instance while the scope stays open.
            val environment = get<EnvironmentLocalDataSource>().environment

            // Retrofit tries converters in the order added, so scalar bodies such as String are
            // handled before Moshi.
            Retrofit.Builder()
                .baseUrl(environment.restApiUrl ?: "")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(get()))
                .client(
                    get<OkHttpClientFactory>().createOkHttpClient(
                        get(),
                        get(),
                    )
                )
                .build()
        }
    }

    factory<HttpServiceManager> { HttpServiceManager(get()) }

    factory<PaymentsRepository> {
        // Read on every resolution, so a changed environment switches between the real and fake
        // data sources for new repositories.
        val qualifierName = get<EnvironmentLocalDataSource>().environment.envQualifier
        PaymentsDataRepository(
            paymentsRemoteDataSource = get<PaymentsRemoteDataSource>(qualifier = qualifierName),
            memoryDataSource = get<MemoryDataSource>(),
            localDataSource = get<LocalDataSourceImpl>(),
            environmentDataSource = get<EnvironmentLocalDataSource>(),
        )
    }
}
