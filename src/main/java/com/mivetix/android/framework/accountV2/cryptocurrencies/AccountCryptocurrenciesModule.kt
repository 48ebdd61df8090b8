/*
 * Registers the cryptocurrencies account screens in Koin as a chain: service interfaces from
 * Services feed data sources, which feed repositories, then use cases, then view models. Balance
 * and open orders each get a fake and a real data source, named "fakeEnv" and "realEnv". Each
 * repository picks one of them through environmentQualifier when it is resolved. Plain factories
 * build a new instance on every get(), while the viewModel definitions are kept by their owning
 * ViewModelStoreOwner.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies

import com.mivetix.android.framework.accountV2.common.data.api.DeleteOrderServices
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.CryptocurrenciesBalanceRepository
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.api.CryptocurrenciesBalanceServices
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource.CryptocurrenciesBalanceDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource.CryptocurrenciesBalanceFakeDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource.CryptocurrenciesBalanceRemoteDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceRepositoryInterface
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceUseCases
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.CryptocurrenciesBalanceViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.CryptocurrenciesOrdersRepository
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.api.CryptocurrenciesOrdersServices
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource.CryptocurrenciesOrdersDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource.CryptocurrenciesOrdersFakeDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource.CryptocurrenciesOrdersRemoteDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.CryptocurrenciesOrdersRepositoryInterface
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.CryptocurrenciesOrdersUseCase
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.CryptocurrenciesOpenOrdersViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrdersFiltersItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.domain.CryptocurrenciesPillUseCases
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.CryptocurrenciesTabViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountCryptocurrenciesModule = module {

    /**
     * Services
     */
    factory {
        // Registered without a qualifier under the service type, so the untyped
        // get<CryptocurrenciesBalanceServices>() in the real balance data source resolves to this
        // definition.
        Services.account(CryptocurrenciesBalanceServices::class.java)
    }


    /**
     * Data source
     */
    factory(named("fakeEnv")) {
        // The cast makes Koin register this definition under the CryptocurrenciesBalanceDataSource
        // interface rather than the concrete class, so the qualified lookup in the repository can
        // find it.
        CryptocurrenciesBalanceFakeDataSource() as CryptocurrenciesBalanceDataSource
    }
    factory(named("realEnv")) {
        CryptocurrenciesBalanceRemoteDataSource(
            cryptocurrenciesBalanceApi = get<CryptocurrenciesBalanceServices>()
        ) as CryptocurrenciesBalanceDataSource
    }

    /**
     * Repository / UseCases
     */
    factory<CryptocurrenciesBalanceRepositoryInterface> {
        // environmentQualifier has to match "fakeEnv" or "realEnv". A qualifier that matches
        // neither makes this lookup fail the first time the repository is requested.
        CryptocurrenciesBalanceRepository(
            dataSource = get<CryptocurrenciesBalanceDataSource>(environmentQualifier)
        )
    }

    factory {
        // get() is matched by type to the factory<CryptocurrenciesBalanceRepositoryInterface>
        // above, not to the concrete repository class.
        CryptocurrenciesBalanceUseCases(
            repository = get()
        )
    }

    viewModel {
        // Its use case, repository and data source are built fresh each time this view model is
        // created.
        CryptocurrenciesBalanceViewModel(
            balanceUseCases = get()
        )
    }

    /**
     * Services
     */
    factory {
        Services.account(CryptocurrenciesOrdersServices::class.java)
    }
    factory {
        // Order deletion uses the trading service group, while listing open orders uses the
        // account group above.
        Services.trading(DeleteOrderServices::class.java)
    }

    /**
     * Data source
     */
    factory(named("fakeEnv")) {
        CryptocurrenciesOrdersFakeDataSource() as CryptocurrenciesOrdersDataSource
    }
    factory(named("realEnv")) {
        // Needs both service definitions above. If either one is missing, resolving the real
        // orders data source fails.
        CryptocurrenciesOrdersRemoteDataSource(
            cryptocurrenciesOpenOrdersServices = get<CryptocurrenciesOrdersServices>(),
            cryptocurrenciesDeleteOrderServices = get<DeleteOrderServices>()
        ) as CryptocurrenciesOrdersDataSource
    }

    /**
     * Repository / UseCases
     */
    factory<CryptocurrenciesOrdersRepositoryInterface> {
        CryptocurrenciesOrdersRepository(
            dataSource = get<CryptocurrenciesOrdersDataSource>(environmentQualifier)
        )
    }

    factory {
        CryptocurrenciesOrdersUseCase(
            repository = get()
        )
    }

    viewModel {
        CryptocurrenciesOpenOrdersViewModel(
            cryptocurrenciesOrdersFilters = CryptocurrenciesOpenOrdersFiltersItem(),
            cryptocurrenciesOrdersUseCase = get()
        )
    }

    /**
     * Root
     */
    factory {
        // Has no dependencies, and a new instance is made for each tab view model.
        CryptocurrenciesPillUseCases()
    }

    viewModel {
        CryptocurrenciesTabViewModel(
            cryptocurrenciesPillUseCases = get()
        )
    }
}
