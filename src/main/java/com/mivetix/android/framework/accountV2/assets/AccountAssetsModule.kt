/*
 * Registers the Koin bindings for the account assets feature, wiring the network service into data
 * sources, then the repository, use cases and view models. Every binding is a factory, so each get
 * builds a fresh instance rather than sharing one. The data sources and settings sources each have
 * a "fakeEnv" and a "realEnv" variant, and the repository resolves both with the same
 * environmentQualifier, so the two always switch together.
 */
package com.mivetix.android.framework.accountV2.assets

import android.content.SharedPreferences

import com.mivetix.android.framework.accountV2.assets.data.AssetsRepository
import com.mivetix.android.framework.accountV2.assets.data.api.AssetsServices
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsFakeDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsRemoteDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsSettingsDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsSettingsFakeDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsSettingsRealDataSource
import com.mivetix.android.framework.accountV2.assets.domain.AssetsRepositoryInterface
import com.mivetix.android.framework.accountV2.assets.domain.AssetsTabUseCases
import com.mivetix.android.framework.accountV2.assets.domain.AssetsUseCases
import com.mivetix.android.framework.accountV2.assets.presentation.AssetsTabViewModel
import com.mivetix.android.framework.accountV2.assets.presentation.AssetsViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceRepositoryInterface
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsRepositoryInterface
import com.mivetix.android.framework.network.Services

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The module takes effect only once it is loaded into Koin.
 */
internal val accountAssetsModule = module {
    // Builds the service from its Java class on each request; only the real data source uses it.
    factory<AssetsServices> { Services.account(AssetsServices::class.java) }

    // Data Source
    factory<AssetsDataSource>(named("fakeEnv")) { AssetsFakeDataSource() }
    factory<AssetsDataSource>(named("realEnv")) { AssetsRemoteDataSource(get<AssetsServices>()) }
    factory<AssetsSettingsDataSource>(named("fakeEnv")) { AssetsSettingsFakeDataSource() }
    // No SharedPreferences definition exists here, so another loaded module must supply one, or
    // resolving the real settings source fails at runtime.
    factory<AssetsSettingsDataSource>(named("realEnv")) { AssetsSettingsRealDataSource(get<SharedPreferences>()) }

    // Repository
    factory<AssetsRepositoryInterface> {
        // Any new qualifier value needs a matching definition for both data source types, since
        // both are resolved with environmentQualifier.
        AssetsRepository(
            dataSource = get<AssetsDataSource>(environmentQualifier),
            settingsDataSource = get<AssetsSettingsDataSource>(environmentQualifier)
        )
    }

    // Domain
    factory {
        // The balance repository is also bound outside this module.
        AssetsUseCases(
            assetsRepository = get<AssetsRepositoryInterface>(),
            cryptocurrenciesBalanceRepositoryInterface = get<CryptocurrenciesBalanceRepositoryInterface>()
        )
    }

    // The feature flags repository must likewise come from another loaded module.
    factory { AssetsTabUseCases(featureFlagsRepositoryInterface = get<FeatureFlagsRepositoryInterface>()) }

    // Presentation
    factory { AssetsViewModel(useCases = get<AssetsUseCases>(), uiModelViewModel = get<UiStateViewModel>()) }
    factory { AssetsTabViewModel(assetsTabUseCases = get<AssetsTabUseCases>()) }
}
