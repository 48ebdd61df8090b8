/*
 * Koin module that wires the trend radar feature as a chain: view model, then use cases, then
 * repository, then a data source, then the service interface. Two data sources are registered
 * under named qualifiers, and the repository picks one at resolution time. Every definition except
 * the view model is a factory, so each lookup builds a new instance.
 */
package com.mivetix.android.framework.trendRadar

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trendRadar.data.TrendRadarRepository
import com.mivetix.android.framework.trendRadar.data.api.TrendRadarServices
import com.mivetix.android.framework.trendRadar.data.dataSource.TrendRadarDataSource
import com.mivetix.android.framework.trendRadar.data.dataSource.TrendRadarFakeDataSource
import com.mivetix.android.framework.trendRadar.data.dataSource.TrendRadarRemoteDataSource
import com.mivetix.android.framework.trendRadar.domain.TrendRadarRepositoryInterface
import com.mivetix.android.framework.trendRadar.domain.TrendRadarUseCases
import com.mivetix.android.framework.trendRadar.presentation.TrendRadarViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val trendRadarModule = module {

    factory<TrendRadarServices> {
        Services.info(TrendRadarServices::class.java)
    }

    factory<TrendRadarDataSource>(named("fakeEnv")) {
        TrendRadarFakeDataSource()
    }

    factory<TrendRadarDataSource>(named("realEnv")) {
        // get() resolves the TrendRadarServices factory above, so the remote source gets a new
        // service instance.
        TrendRadarRemoteDataSource(get())
    }

    // The data source (fake or real) is picked by the current environment qualifier
    factory<TrendRadarRepositoryInterface> {
        // Resolution only succeeds when environmentQualifier matches either "fakeEnv" or
        // "realEnv"; any other value leaves Koin with no matching definition.
        TrendRadarRepository(
            dataSource = get(environmentQualifier)
        )
    }

    factory {
        TrendRadarUseCases(
            repository = get()
        )
    }

    // Registered through Koin's viewModel DSL, so its lifetime follows the Android ViewModel store
    // rather than each lookup.
    viewModel {
        TrendRadarViewModel(
            trendRadarUseCases = get()
        )
    }
}
