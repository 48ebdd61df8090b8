package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.extensions.fakeFactory
import com.mivetix.android.framework.common.extensions.realFactory
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.market.alerts.ui.NewsAlertsViewModel
import com.mivetix.android.framework.market.alerts.ui.PriceAlertsViewModel
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsFakeDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsRemoteDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsSettingsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsSettingsLocalDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesFakeDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesRemoteDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesSettingsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesSettingsLocalDataSource
import com.mivetix.android.framework.market.detail.domain.AccountUseCases
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.market.detail.domain.QuoteDetailUseCases
import com.mivetix.android.framework.market.detail.ui.QuoteAccountAssetsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountOpenOrdersViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountTransactionsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteDetailViewModel
import com.mivetix.android.framework.market.detail.ui.state.QuoteDetailStateManager
import com.mivetix.android.framework.market.detail.ui.state.QuoteDetailStateManagerInterface
import com.mivetix.android.framework.market.root.domain.MarketTabUseCases
import com.mivetix.android.framework.market.root.ui.MarketTabViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Everything the Market tab resolves: the tab itself, quotes and watchlists tabs, custom lists,
 * the quote detail screen and the alerts. Where the package holds a *Factory object for a type,
 * the binding goes through it. The services of the personal lists and pages are bound once, in
 * quotesModules (PersonalListServicesDefinition, PersonalPageServicesFactory).
 *
 * Fake and real data sources share a type and are told apart by the environment qualifier, which
 * the repositories' factories look up.
 */
internal val marketModule = module {
    // Market tab
    factory { MarketTabUseCases(get()) }
    viewModel { MarketTabViewModel(get()) }

    // Quotes tab, index components
    factory(definition = QuotesTabUseCasesFactory)
    viewModel(definition = QuotesTabViewModelFactory)
    factory(definition = ComponentsUseCasesFactory)
    viewModel(definition = ComponentsViewModelFactory)

    // Watchlists tab and custom lists (personal lists and pages)
    factory(definition = WatchlistsTabUseCasesFactory)
    viewModel(definition = WatchlistsTabViewModelFactory)
    fakeFactory<PersonalListsDataSource> { PersonalListsFakeDataSource() }
    realFactory<PersonalListsDataSource> { PersonalListsRemoteDataSource(get()) }
    fakeFactory<PersonalPagesDataSource> { PersonalPagesFakeDataSource() }
    realFactory<PersonalPagesDataSource> { PersonalPagesRemoteDataSource(get()) }
    factory<PersonalListsSettingsDataSource> { PersonalListsSettingsLocalDataSource(get()) }
    factory<PersonalPagesSettingsDataSource> { PersonalPagesSettingsLocalDataSource(get()) }
    factory(definition = CustomListsRepositoryFactory)
    factory(definition = CustomListsUseCasesFactory)
    viewModel(definition = CustomListsViewModelFactory)

    // Quote detail. One state manager for the whole app, so the screen's view models (header,
    // fullquote, order book, paid prices, account) all follow the same swipe refresh.
    single<QuoteDetailStateManagerInterface> { QuoteDetailStateManager() }
    factory(definition = QuoteDetailStateRepositoryFactory)
    factory { QuoteDetailStateUseCases(get()) }
    factory { QuoteDetailUseCases(get(), get()) }
    factory { AccountUseCases(get(), get(), get()) }
    // The stock key comes from the caller's parameters.
    viewModel { (stockKey: String) -> QuoteDetailViewModel(stockKey, get(), get(), get()) }
    viewModel { QuoteAccountViewModel(get()) }
    // Callers pass a QuoteItem here, and a StockKeyItem to the two below.
    viewModel { (quote: QuoteItem) -> QuoteAccountAssetsViewModel(quote, get(), get()) }
    viewModel { (stockKey: StockKeyItem) -> QuoteAccountOpenOrdersViewModel(stockKey, get(), get()) }
    viewModel { (stockKey: StockKeyItem) -> QuoteAccountTransactionsViewModel(stockKey, get(), get(), get()) }

    // Alerts
    factory(definition = BankAlertsServicesFactory)
    factory(definition = InfoAlertsServicesFactory)
    factory(definition = NewsAlertsServicesFactory)
    factory(definition = PriceAlertsServicesFactory)
    fakeFactory(AlertsFakeDataSourceFactory)
    realFactory(AlertsRemoteDataSourceFactory)
    fakeFactory(NewsAlertsFakeDataSourceFactory)
    realFactory(NewsAlertsRemoteDataSourceFactory)
    fakeFactory(PriceAlertsFakeDataSourceFactory)
    realFactory(PriceAlertsRemoteDataSourceFactory)
    // A single, so the locally held price alerts are one instance shared by every repository.
    single(definition = PriceAlertInMemoryLocalDataSourceFactory)
    factory(definition = AlertsRepositoryFactory)
    factory(definition = NewsAlertsRepositoryFactory)
    factory(definition = PriceAlertsRepositoryFactory)
    factory(definition = AlertsTabsUseCasesFactory)
    factory(definition = AlertsUseCasesFactory)
    factory(definition = NewsAlertsUseCasesFactory)
    factory(definition = PriceAlertsUseCasesFactory)
    viewModel(definition = AlertsTabViewModelFactory)
    viewModel(definition = CreateNewsAlertViewModelFactory)
    viewModel(definition = CreatePriceAlertViewModelFactory)
    viewModel { NewsAlertsViewModel(get(), get()) }
    viewModel { PriceAlertsViewModel(get(), get(), get()) }
}
