/*
 * Registers the currency converter's Koin dependency graph: a service instance, two
 * interchangeable data sources, a repository, use cases and a view model. Every definition except
 * the view model is a factory, so each lookup builds a new instance.
 */
package com.mivetix.android.framework.currencyConverter

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.currencyConverter.data.CurrencyConverterRepository
import com.mivetix.android.framework.currencyConverter.data.api.CurrencyConverterServices
import com.mivetix.android.framework.currencyConverter.data.dataSource.CurrencyConverterDataSource
import com.mivetix.android.framework.currencyConverter.data.dataSource.CurrencyConverterFakeDataSource
import com.mivetix.android.framework.currencyConverter.data.dataSource.CurrencyConverterRemoteDataSource
import com.mivetix.android.framework.currencyConverter.domain.CurrencyConverterRepositoryInterface
import com.mivetix.android.framework.currencyConverter.domain.CurrencyConverterUseCases
import com.mivetix.android.framework.currencyConverter.presentation.CurrencyConverterViewModel
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val currencyConverterModule = module {
    factory { Services.info(CurrencyConverterServices::class.java) }

    // The cast registers both data sources under the CurrencyConverterDataSource type, so only
    // their qualifier names tell them apart when resolved.
    factory(named("fakeEnv")) { CurrencyConverterFakeDataSource() as CurrencyConverterDataSource }
    factory(named("realEnv")) { CurrencyConverterRemoteDataSource(get()) as CurrencyConverterDataSource }

    factory <CurrencyConverterRepositoryInterface> {
        // The data source (fake or real) is picked by the current environment
        val environmentQualifier = environmentQualifier
        // The qualifier must match "fakeEnv" or "realEnv" above; otherwise Koin finds no
        // definition and throws when the repository is requested.
        CurrencyConverterRepository(get(environmentQualifier))
    }

    factory<CurrencyConverterUseCases> { CurrencyConverterUseCases(get(), get()) }
    // Koin's viewModel definition ties this instance to the Android ViewModel lifecycle rather
    // than creating one per lookup.
    viewModel { CurrencyConverterViewModel(get()) }
}
