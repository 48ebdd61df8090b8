/*
 * Koin module that wires the global communications feature from the network service up to the view
 * model. Each definition uses factory, so every resolution builds a new object. Two data sources
 * are registered under separate names, the repository looks one up through environmentQualifier,
 * the use cases combine that repository with ProfileUseCases, and the view model receives the use
 * cases.
 */
package com.mivetix.android.framework.accountV2.globalCommunications

import com.mivetix.android.framework.accountV2.globalCommunications.data.GlobalCommunicationsRepository
import com.mivetix.android.framework.accountV2.globalCommunications.data.api.GlobalCommunicationsServices
import com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource.GlobalCommunicationsDataSource
import com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource.GlobalCommunicationsFakeDataSource
import com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource.GlobalCommunicationsRemoteDataSource
import com.mivetix.android.framework.accountV2.globalCommunications.domain.GlobalCommunicationsRepositoryInterface
import com.mivetix.android.framework.accountV2.globalCommunications.domain.GlobalCommunicationsUseCases
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.GlobalCommunicationsViewModel
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountGlobalCommunicationsModule = module {

    // Services.account builds the service from its class object on every injection, because
    // factory keeps no instance.
    factory<GlobalCommunicationsServices> {
        Services.account(GlobalCommunicationsServices::class.java)
    }

    factory<GlobalCommunicationsDataSource>(qualifier = named("fakeEnv")) {
        GlobalCommunicationsFakeDataSource()
    }

    // This name and "fakeEnv" must equal the qualifier returned by environmentQualifier, or the
    // repository lookup finds no matching definition and Koin throws.
    factory<GlobalCommunicationsDataSource>(qualifier = named("realEnv")) {
        GlobalCommunicationsRemoteDataSource(
            services = get<GlobalCommunicationsServices>(),
            coroutineDispatchersProvider = get<CoroutineDispatchersProvider>()
        )
    }

    // The data source (fake or real) is picked by the current environment qualifier
    factory<GlobalCommunicationsRepositoryInterface> {
        GlobalCommunicationsRepository(
            globalCommunicationsDataSource = get<GlobalCommunicationsDataSource>(environmentQualifier)
        )
    }

    // The binding type is inferred from the constructor, so consumers ask for
    // GlobalCommunicationsUseCases directly.
    factory {
        GlobalCommunicationsUseCases(
            globalCommunicationsRepository = get<GlobalCommunicationsRepositoryInterface>(),
            profileUseCases = get<ProfileUseCases>()
        )
    }

    // The use cases are passed positionally, so constructor parameter order matters here.
    factory {
        GlobalCommunicationsViewModel(get<GlobalCommunicationsUseCases>())
    }
}
