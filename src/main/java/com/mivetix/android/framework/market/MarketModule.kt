package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.api.BankAlertsServices
import com.mivetix.android.framework.market.alerts.data.api.InfoAlertsServices
import com.mivetix.android.framework.market.alerts.data.api.NewsAlertsServices
import com.mivetix.android.framework.market.alerts.data.api.PriceAlertsServices
import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsLocalDataSource
import com.mivetix.android.framework.market.alerts.domain.AlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.AlertsTabsUseCases
import com.mivetix.android.framework.market.alerts.domain.AlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsUseCases
import com.mivetix.android.framework.market.alerts.ui.AlertsTabViewModel
import com.mivetix.android.framework.market.alerts.ui.CreateNewsAlertViewModel
import com.mivetix.android.framework.market.alerts.ui.CreatePriceAlertViewModel
import com.mivetix.android.framework.market.alerts.ui.NewsAlertsViewModel
import com.mivetix.android.framework.market.alerts.ui.PriceAlertsViewModel
import com.mivetix.android.framework.market.components.domain.ComponentsUseCases
import com.mivetix.android.framework.market.components.ui.ComponentsViewModel
import com.mivetix.android.framework.market.customLists.data.api.PersonalListServices
import com.mivetix.android.framework.market.customLists.data.api.PersonalPagesServices
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsSettingsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesSettingsDataSource
import com.mivetix.android.framework.market.customLists.domain.CustomListsRepositoryInterface
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.ui.CustomListsViewModel
import com.mivetix.android.framework.market.detail.domain.AccountUseCases
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateRepositoryInterface
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.market.detail.domain.QuoteDetailUseCases
import com.mivetix.android.framework.market.detail.ui.QuoteAccountAssetsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountOpenOrdersViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountTransactionsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteDetailViewModel
import com.mivetix.android.framework.market.detail.ui.state.QuoteDetailStateManagerInterface
import com.mivetix.android.framework.market.quotes.domain.QuotesTabUseCases
import com.mivetix.android.framework.market.quotes.ui.QuotesTabViewModel
import com.mivetix.android.framework.market.root.domain.MarketTabUseCases
import com.mivetix.android.framework.market.root.ui.MarketTabViewModel
import com.mivetix.android.framework.market.watchlists.domain.WatchlistsTabUseCases
import com.mivetix.android.framework.market.watchlists.ui.WatchlistsTabViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val marketModule = module {
    factory { MarketTabUseCases(get()) }
    viewModel { MarketTabViewModel(get()) }
    factory { ComponentsUseCases(get()) }
    viewModel {
        ComponentsViewModel(
            componentsUseCases = get(),
            quoteDetailUseCases = get(),
            accountUseCases = get()
        )
    }

    // A factory, so each resolution builds a new in-memory repository: the shared
    // QuoteDetailStateManager keeps the one it got at creation, while every
    // QuoteDetailStateUseCases gets a separate instance.
    factory<QuoteDetailStateRepositoryInterface> { QuoteDetailStateInMemoryRepository() }
    factory { AccountUseCases(accountUseCases = get()) }
    factory { QuoteDetailUseCases(quoteDetailUseCases = get()) }
    factory {
        QuoteDetailStateUseCases(
            quoteDetailStateUseCases = get(),
            stateRepositoryInterface = get()
        )
    }
    // A single, so the account, assets, open orders, transactions and detail view models all share
    // one state manager, and it holds the use cases and repository it was first built with for the
    // lifetime of the Koin container.
    single<QuoteDetailStateManagerInterface> {
        QuoteDetailStateManager(
            quoteDetailStateUseCases = get(),
            stateRepositoryInterface = get(),
            accountUseCases = get()
        )
    }
    viewModel {
        QuoteAccountViewModel(
            quoteDetailStateManagerInterface = get(),
            quoteDetailStateUseCases = get()
        )
    }
    // These three view models take only the shared manager, so their data comes from the state it
    // holds, not from their own loading.
    viewModel { QuoteAccountAssetsViewModel(quoteDetailStateManagerInterface = get()) }
    viewModel { QuoteAccountOpenOrdersViewModel(quoteDetailStateManagerInterface = get()) }
    viewModel { QuoteAccountTransactionsViewModel(quoteDetailStateManagerInterface = get()) }
    viewModel {
        QuoteDetailViewModel(
            quoteDetailStateManagerInterface = get(),
            quoteDetailStateUseCases = get(),
            quoteDetailUseCases = get()
        )
    }

    factory { PersonalListServices(mivetixApi = get()) }
    factory { PersonalPagesServices(mivetixApi = get()) }
    // Fake and real data sources share a type and are told apart only by qualifier; a lookup must
    // name "fakeEnv" or "realEnv" to pick one of these two.
    factory<PersonalListsDataSource>(named("fakeEnv")) { PersonalListsDataSourceFake() }
    factory<PersonalListsDataSource>(named("realEnv")) { PersonalListsDataSourceImpl(personalListServices = get()) }
    factory<PersonalPagesDataSource>(named("fakeEnv")) { PersonalPagesDataSourceFake() }
    factory<PersonalPagesDataSource>(named("realEnv")) { PersonalPagesDataSourceImpl(personalPagesServices = get()) }
    // BaseSettings.getInstance() runs on every resolution of these factories rather than being
    // injected.
    factory { PersonalListsSettingsDataSource(baseSettings = BaseSettings.getInstance()) }
    factory { PersonalPagesSettingsDataSource(baseSettings = BaseSettings.getInstance()) }
    // Each resolution builds a new repository, so CustomListsUseCases instances do not share
    // repository state held in memory.
    factory<CustomListsRepositoryInterface> {
        CustomListsRepositoryInstance(
            personalListsDataSource = get(),
            personalPagesDataSource = get(),
            personalListsSettingsDataSource = get(),
            personalPagesSettingsDataSource = get(),
            applicationScope = get(),
            coroutineDispatcher = get()
        )
    }
    factory { CustomListsUseCases(repository = get()) }
    viewModel {
        CustomListsViewModel(
            customListsUseCases = get(),
            helpSheetUseCases = get(),
            managesCustomListsHelpFeature = get(),
            managesPersonalPageHelpFeature = get()
        )
    }

    factory { QuotesTabUseCases(topCapitalsUseCases = get()) }
    viewModel { QuotesTabViewModel(quotesTabUseCases = get()) }

    factory { WatchlistsTabUseCases(watchlistWidgetUseCases = get()) }
    viewModel { WatchlistsTabViewModel(watchlistsTabUseCases = get()) }

    factory { BankAlertsServices(mivetixAlertApi = get()) }
    factory { InfoAlertsServices(mivetixAlertApi = get()) }
    // News alerts use the socket API as well as the alert API, so both must be bound for this
    // factory to resolve.
    factory { NewsAlertsServices(mivetixAlertApi = get(), mivetixSimpleSocketApi = get()) }
    factory { PriceAlertsServices(mivetixAlertApi = get()) }

    factory<AlertsDataSource>(named("fakeEnv")) { AlertsDataSourceFake() }
    factory<AlertsDataSource>(named("realEnv")) { AlertsDataSourceImpl(alertsServices = get()) }

    factory<NewsAlertsDataSource>(named("fakeEnv")) { NewsAlertsDataSourceFake() }
    factory<NewsAlertsDataSource>(named("realEnv")) { NewsAlertsDataSourceImpl(newsAlertsServices = get()) }

    factory<PriceAlertsDataSource>(named("fakeEnv")) { PriceAlertsDataSourceFake() }
    factory<PriceAlertsDataSource>(named("realEnv")) {
        PriceAlertsDataSourceImpl(
            priceAlertsServices = get(),
            infoAlertsServices = get()
        )
    }
    // A single, unlike the price-alert repositories built per resolution, so locally held
    // price-alert data is one instance shared by every repository.
    single { PriceAlertsLocalDataSource(applicationScope = get()) }

    // Repositories are factories, so each use-case instance gets its own, while applicationScope
    // and coroutineDispatcher come from bindings shared with the custom-lists repository.
    factory<AlertsRepositoryInterface> {
        AlertsRepositoryInstance(
            dataSource = get(),
            applicationScope = get(),
            coroutineDispatcher = get()
        )
    }
    factory<NewsAlertsRepositoryInterface> {
        NewsAlertsRepositoryInstance(
            dataSource = get(),
            applicationScope = get(),
            coroutineDispatcher = get()
        )
    }
    // Combines the remote data source with the shared local one.
    factory<PriceAlertsRepositoryInterface> {
        PriceAlertsRepositoryInstance(
            dataSource = get(),
            localDataSource = get(),
            applicationScope = get(),
            coroutineDispatcher = get()
        )
    }

    factory { AlertsTabsUseCases(repository = get()) }
    factory { AlertsUseCases(repository = get()) }
    factory { NewsAlertsUseCases(repository = get()) }
    factory { PriceAlertsUseCases(repository = get()) }

    // The help-sheet feature flags here and in CustomListsViewModel are resolved by type, so each
    // needs a distinct type binding for these constructors to resolve.
    viewModel {
        AlertsTabViewModel(
            alertsTabsUseCases = get(),
            helpSheetUseCases = get(),
            overviewPageHelpSheetHelpFeature = get()
        )
    }
    viewModel { CreateNewsAlertViewModel(newsAlertsUseCases = get()) }
    viewModel { CreatePriceAlertViewModel(priceAlertUseCases = get(), valueFormatter = get()) }
    viewModel { NewsAlertsViewModel(helpSheetUseCases = get(), newsAlertsUseCases = get()) }
    viewModel { PriceAlertsViewModel(helpSheetUseCases = get(), priceAlertsUseCases = get()) }
}
