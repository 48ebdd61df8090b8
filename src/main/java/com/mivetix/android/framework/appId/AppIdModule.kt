/*
 * Wires the app-id feature into Koin, building API services, data sources, repository, use cases
 * and view model as factories, so every injection creates a fresh instance. Each data source type
 * has two definitions, named "fakeEnv" and "realEnv", and the repository picks one set through
 * environmentQualifier.
 */
package com.mivetix.android.framework.appId

import com.mivetix.android.framework.appId.data.api.AppIdPublicServices
import com.mivetix.android.framework.appId.data.api.AppIdSecureServices
import com.mivetix.android.framework.appId.data.dataSource.AppIdDataSource
import com.mivetix.android.framework.appId.data.dataSource.AppIdFakeDataSource
import com.mivetix.android.framework.appId.data.dataSource.AppIdLocalDataSource
import com.mivetix.android.framework.appId.data.dataSource.AppIdLocalFakeDataSource
import com.mivetix.android.framework.appId.data.dataSource.AppIdLocalRealDataSource
import com.mivetix.android.framework.appId.data.dataSource.AppIdRemoteDataSource
import com.mivetix.android.framework.appId.data.AppIdRepository
import com.mivetix.android.framework.appId.domain.AppIdRepositoryInterface
import com.mivetix.android.framework.appId.domain.AppIdUseCases
import com.mivetix.android.framework.appId.presentation.AppIdViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appIdModule = module {
    factory<AppIdPublicServices> { Services.info(AppIdPublicServices::class.java) }
    factory<AppIdSecureServices> { Services.secure(AppIdSecureServices::class.java) }

    // These definitions have only named qualifiers, so an unqualified get() of either data source
    // type finds nothing here; they are reached only when the requested qualifier matches one of
    // the two names.
    factory<AppIdDataSource>(named("fakeEnv")) { AppIdFakeDataSource() }
    factory<AppIdDataSource>(named("realEnv")) {
        AppIdRemoteDataSource(get(), get(), get(environmentQualifier))
    }

    factory<AppIdLocalDataSource>(named("fakeEnv")) { AppIdLocalFakeDataSource() }
    factory<AppIdLocalDataSource>(named("realEnv")) { AppIdLocalRealDataSource(get()) }

    // Both constructor arguments are resolved under environmentQualifier, so switching that
    // qualifier swaps fake and real sources together.
    factory<AppIdRepositoryInterface> {
        AppIdRepository(
            get(environmentQualifier),
            get(environmentQualifier),
        )
    }
    factory<AppIdUseCases> {
        AppIdUseCases(get(), get())
    }
    // Because this is a factory, each view model gets its own new use cases and repository chain.
    factory<AppIdViewModel> {
        AppIdViewModel(get())
    }
}
