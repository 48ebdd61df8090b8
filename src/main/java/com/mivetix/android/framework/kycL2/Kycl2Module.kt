/*
 * Registers the Koin dependencies for the KYC level 2 feature, chaining view model to use cases to
 * repository to data sources. Fake and real data sources are registered under the names fakeEnv
 * and realEnv, and the repository picks one pair through environmentQualifier, which must match
 * one of those names or Koin cannot resolve the lookup.
 */
package com.mivetix.android.framework.kycL2

import android.content.SharedPreferences
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.kycL2.data.Kycl2Repository
import com.mivetix.android.framework.kycL2.data.api.Kycl2Services
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.data.datasource.local.Kycl2FakeLocalDataSource
import com.mivetix.android.framework.kycL2.data.datasource.local.Kycl2RealLocalDataSource
import com.mivetix.android.framework.kycL2.data.datasource.remote.Kycl2FakeRemoteDataSource
import com.mivetix.android.framework.kycL2.data.datasource.remote.Kycl2RealRemoteDataSource
import com.mivetix.android.framework.kycL2.domain.Kycl2RepositoryInterface
import com.mivetix.android.framework.kycL2.domain.Kycl2UseCases
import com.mivetix.android.framework.kycL2.presentation.KycL2ViewModel
import com.mivetix.android.framework.network.Services
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only the service is a single; every other entry is a factory, so each get builds a new instance.
 */
val kycL2Module = module {
    // Common
    single<Kycl2Services> { Services.account(Kycl2Services::class.java) }

    // Data source
    factory<Kycl2RemoteDataSource>(named("fakeEnv")) { Kycl2FakeRemoteDataSource() }
    // The empty get() is resolved by type, so it receives the shared Kycl2Services single declared
    // above.
    factory<Kycl2RemoteDataSource>(named("realEnv")) { Kycl2RealRemoteDataSource(get()) }
    // Needs no dependencies, so fakeEnv runs without the service or storage.
    factory<Kycl2LocalDataSource>(named("fakeEnv")) { Kycl2FakeLocalDataSource() }
    // This module declares no SharedPreferences, so the Koin graph must supply one before realEnv
    // is resolved.
    factory<Kycl2LocalDataSource>(named("realEnv")) { Kycl2RealLocalDataSource(get<SharedPreferences>()) }

    // Repository
    factory<Kycl2RepositoryInterface> { Kycl2Repository(get<Kycl2RemoteDataSource>(environmentQualifier), get<Kycl2LocalDataSource>(environmentQualifier)) }

    // UseCase
    factory<Kycl2UseCases> { Kycl2UseCases(get<Kycl2RepositoryInterface>()) }

    // ViewModel
    factory<KycL2ViewModel> { KycL2ViewModel(get<Kycl2UseCases>()) }
}
