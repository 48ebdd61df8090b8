/*
 * Registers the charts feature and its settings with Koin. Each side binds a fake and a real data
 * source to one type under two names, and its repository picks one through environmentQualifier.
 * Use cases wrap the repositories, and the view models take the use cases. The charts view model
 * also needs values supplied by the caller.
 */
package com.mivetix.android.framework.chartsV2

import com.mivetix.android.framework.chartsV2.chart.data.ChartsRepository
import com.mivetix.android.framework.chartsV2.chart.data.api.ChartsServices
import com.mivetix.android.framework.chartsV2.chart.data.dataSource.ChartsDataSource
import com.mivetix.android.framework.chartsV2.chart.data.dataSource.ChartsFakeDataSource
import com.mivetix.android.framework.chartsV2.chart.data.dataSource.ChartsRemoteDataSource
import com.mivetix.android.framework.chartsV2.chart.domain.ChartsRepositoryInterface
import com.mivetix.android.framework.chartsV2.chart.domain.ChartsUseCases
import com.mivetix.android.framework.chartsV2.chart.presentation.ChartsViewModel
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.data.ChartsSettingsRepository
import com.mivetix.android.framework.chartsV2.settings.data.dataSource.ChartsSettingsDataSource
import com.mivetix.android.framework.chartsV2.settings.data.dataSource.ChartsSettingsFakeDataSource
import com.mivetix.android.framework.chartsV2.settings.data.dataSource.ChartsSettingsRealDataSource
import com.mivetix.android.framework.chartsV2.settings.domain.ChartsSettingsRepositoryInterface
import com.mivetix.android.framework.chartsV2.settings.domain.ChartsSettingsUseCases
import com.mivetix.android.framework.chartsV2.settings.presentation.ChartsSettingsViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.market.detail.domain.QuoteDetailUseCases
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val chartsModule = module(false) {

    // A factory builds a new service on each request; the remote data source below gets it by
    // type.
    factory { Services.ws(ChartsServices::class.java) }

    // Both data sources share one bound type, so only the qualifier tells them apart; Koin would
    // reject two unnamed bindings of it.
    factory<ChartsDataSource>(named("fakeEnv")) { ChartsFakeDataSource() }
    factory<ChartsDataSource>(named("realEnv")) { ChartsRemoteDataSource(get()) }

    // The environment qualifier decides which named data source this repository receives.
    factory<ChartsRepositoryInterface> { ChartsRepository(get(environmentQualifier)) }

    factory { ChartsUseCases(get()) }

    // The caller must pass symbol, isEntry and the period item in this order, since they are read
    // by position.
    viewModel { (symbol: String, isEntry: Boolean, item: PeriodItem) ->
        ChartsViewModel(
            symbol,
            isEntry,
            get<ChartsUseCases>(),
            get<ChartsSettingsUseCases>(),
            get<QuoteDetailUseCases>(),
            item
        )
    }

    // Settings
    // One instance: the fake keeps the settings in memory, and the chart must see what the
    // settings screen set.
    single<ChartsSettingsDataSource>(named("fakeEnv")) { ChartsSettingsFakeDataSource() }
    // Unlike the fake, this is a factory, so each request gets a new instance.
    factory<ChartsSettingsDataSource>(named("realEnv")) { ChartsSettingsRealDataSource(get()) }

    factory<ChartsSettingsRepositoryInterface> { ChartsSettingsRepository(get(environmentQualifier)) }

    factory { ChartsSettingsUseCases(get(), get()) }

    // Takes no caller values, unlike the charts view model.
    viewModel { ChartsSettingsViewModel(get()) }

}
