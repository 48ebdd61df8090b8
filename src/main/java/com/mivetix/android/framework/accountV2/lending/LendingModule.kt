/*
 * Koin module that wires the lending feature from network service up to view model. Data and
 * control run from LendingViewModel through LendingUseCases and the repository to one lending data
 * source and one settings data source. Each source has a fake and a real binding, told apart by
 * the "fakeEnv" and "realEnv" qualifiers. Every binding is a factory or viewModel, so no instance
 * is shared between resolutions.
 */
package com.mivetix.android.framework.accountV2.lending

import android.content.SharedPreferences
import com.mivetix.android.framework.accountV2.lending.data.LendingRepository
import com.mivetix.android.framework.accountV2.lending.data.api.LendingServices
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingFakeDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingRemoteDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingSettingsDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingSettingsFakeDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingSettingsRealDataSource
import com.mivetix.android.framework.accountV2.lending.domain.LendingRepositoryInterface
import com.mivetix.android.framework.accountV2.lending.domain.LendingUseCases
import com.mivetix.android.framework.accountV2.lending.presentation.LendingViewModel
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.disclaimer.data.api.DisclaimerServices
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountLendingModule = module {
    factory<LendingServices> {
        Services.lending(LendingServices::class.java)
    }

    // The repository binding looks these up through environmentQualifier, so these qualifier names
    // must match what it resolves to, or injection fails.
    factory<LendingDataSource>(named("fakeEnv")) {
        LendingFakeDataSource()
    }
    factory<LendingDataSource>(named("realEnv")) {
        // DisclaimerServices is not bound in this module, so another loaded module must provide
        // it.
        LendingRemoteDataSource(get<LendingServices>(), get<DisclaimerServices>())
    }

    factory<LendingSettingsDataSource>(named("fakeEnv")) {
        LendingSettingsFakeDataSource()
    }
    factory<LendingSettingsDataSource>(named("realEnv")) {
        // SharedPreferences must likewise come from another module.
        LendingSettingsRealDataSource(get<SharedPreferences>())
    }

    // Fake or real data sources are picked by the current environment qualifier
    factory<LendingRepositoryInterface> {
        LendingRepository(
            get<LendingDataSource>(environmentQualifier),
            get<LendingSettingsDataSource>(environmentQualifier)
        )
    }

    // The bound type is inferred from the constructor, so it is requested as LendingUseCases.
    factory {
        LendingUseCases(
            get<LendingRepositoryInterface>(),
            get<CoroutineDispatchersProvider>()
        )
    }

    viewModel {
        // get() takes its type from LendingViewModel's constructor parameter.
        LendingViewModel(get())
    }
}
