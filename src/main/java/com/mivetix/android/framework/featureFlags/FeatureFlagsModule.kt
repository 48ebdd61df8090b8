/*
 * Koin module that wires the feature-flags stack: a service client, two named flag data sources,
 * one in-memory local store, a repository, use cases and a view model. The repository takes one of
 * the two named data sources, picked by environmentQualifier, plus the local store. Every binding
 * here except the local store is a factory, so each request builds a new object.
 */
package com.mivetix.android.framework.featureFlags

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.featureFlags.data.FeatureFlagsRepository
import com.mivetix.android.framework.featureFlags.data.api.FeatureFlagsServices
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsDataSource
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsFakeDataSource
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsInMemoryLocalDataSource
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsLocalDataSource
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsRemoteDataSource
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsRepositoryInterface
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsUseCases
import com.mivetix.android.framework.featureFlags.presentation.FeatureFlagsViewModel
import com.mivetix.android.framework.network.Services
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureFlagsModule = module {
    factory {
        Services.account(FeatureFlagsServices::class.java)
    }

    factory<FeatureFlagsDataSource>(named("fakeEnv")) {
        FeatureFlagsFakeDataSource()
    }

    factory<FeatureFlagsDataSource>(named("realEnv")) {
        // Resolves the service client defined by the first factory, so each remote source gets a
        // fresh client.
        get<FeatureFlagsServices>().let { FeatureFlagsRemoteDataSource(it) }
    }
    // A single, so every repository shares one in-memory store; with a factory each repository
    // would get a separate instance.
    single<FeatureFlagsLocalDataSource> { FeatureFlagsInMemoryLocalDataSource() }

    factory<FeatureFlagsRepositoryInterface> {
        FeatureFlagsRepository(
            get(environmentQualifier),
            get()
        )
    }
    factory {
        // All four arguments are resolved by type, so each needs a definition in this module or
        // another loaded module.
        FeatureFlagsUseCases(get(), get(), get(), get())
    }
    factory {
        FeatureFlagsViewModel(get())
    }
}
