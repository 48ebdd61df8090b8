/*
 * Registers with Koin the dependencies for the currency exchange form and rate screens. Both
 * screens follow the same chain: a service interface built through Services, two data sources kept
 * apart by the "fakeEnv" and "realEnv" string qualifiers, a repository whose data source is picked
 * by environmentQualifier, use cases over that repository, and a view model over the use cases.
 * Every binding except the rate view model is a factory, so each injection builds a new instance
 * and no state is shared between requests.
 */
package com.mivetix.android.framework.accountV2.currencyExchange

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.CurrencyExchangeFormRepository
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.api.CurrencyExchangeFormServices
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource.CurrencyExchangeFormDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource.CurrencyExchangeFormFakeDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource.CurrencyExchangeFormRemoteDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.CurrencyExchangeFormRepositoryInterface
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.CurrencyExchangeFormUseCases
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.CurrencyExchangeFormViewModel
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.CurrencyExchangeRateRepository
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.api.CurrencyExchangeRateServices
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource.CurrencyExchangeRateDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource.CurrencyExchangeRateFakeDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource.CurrencyExchangeRateRemoteDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.CurrencyExchangeRateRepositoryInterface
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.CurrencyExchangeRateUseCases
import com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.CurrencyExchangeRateViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val accountCurrencyExchangeModule = module {
    // Form calls are built against the account API through Services.account, while the rate chain
    // below uses Services.trading.
    factory<CurrencyExchangeFormServices> { Services.account(CurrencyExchangeFormServices::class.java) }
    factory<CurrencyExchangeFormDataSource>(StringQualifier("fakeEnv")) { CurrencyExchangeFormFakeDataSource() }
    factory<CurrencyExchangeFormDataSource>(StringQualifier("realEnv")) {
        // The real data source resolves the service bound above through get(); the fake one takes
        // no dependencies.
        CurrencyExchangeFormRemoteDataSource(get())
    }
    factory<CurrencyExchangeFormRepositoryInterface> {
        // The qualifier chooses which data source binding is injected, so it has to name "fakeEnv"
        // or "realEnv", or Koin cannot resolve the repository at runtime.
        CurrencyExchangeFormRepository(get(environmentQualifier))
    }
    factory { CurrencyExchangeFormUseCases(get<CurrencyExchangeFormRepositoryInterface>()) }
    // The form view model always starts from a default CurrencyExchangeParametersItem created
    // here, never from caller input.
    factory { CurrencyExchangeFormViewModel(CurrencyExchangeParametersItem(), get()) }

    factory<CurrencyExchangeRateServices> { Services.trading(CurrencyExchangeRateServices::class.java) }
    factory<CurrencyExchangeRateDataSource>(StringQualifier("fakeEnv")) { CurrencyExchangeRateFakeDataSource() }
    factory<CurrencyExchangeRateDataSource>(StringQualifier("realEnv")) {
        CurrencyExchangeRateRemoteDataSource(get())
    }
    factory<CurrencyExchangeRateRepositoryInterface> {
        CurrencyExchangeRateRepository(get(environmentQualifier))
    }
    factory { CurrencyExchangeRateUseCases(get<CurrencyExchangeRateRepositoryInterface>()) }
    // This view model takes its parameters from the caller at injection time, for example through
    // parametersOf, and resolving it without them fails.
    viewModel { (currencyExchangeParameters: CurrencyExchangeParametersItem) ->
        CurrencyExchangeRateViewModel(currencyExchangeParameters, get())
    }
}
