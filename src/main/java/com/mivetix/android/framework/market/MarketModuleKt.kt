package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.market.customLists.data.api.PersonalListServices
import com.mivetix.android.framework.market.customLists.data.api.PersonalPagesServices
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
import com.mivetix.android.framework.market.detail.ui.QuoteAccountAssetsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountOpenOrdersViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountTransactionsViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteAccountViewModel
import com.mivetix.android.framework.market.detail.ui.QuoteDetailViewModel
import com.mivetix.android.framework.market.root.domain.MarketTabUseCases
import com.mivetix.android.framework.market.root.ui.MarketTabViewModel
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() is matched by type only when the definition is first requested, so a missing binding
 * fails at injection time, not when this module loads.
 */
private val marketModule = module {
    // A factory builds a new instance on every request; nothing here is shared.
    factory { MarketTabUseCases(get()) }

    viewModel { MarketTabViewModel(get()) }

    viewModel { QuoteAccountViewModel(get()) }
    // Callers must pass a QuoteItem in parametersOf(); a missing or differently typed parameter
    // fails at resolution.
    viewModel { (item: QuoteItem) -> QuoteAccountAssetsViewModel(item, get(), get()) }
    // The item here is a StockKeyItem, not a QuoteItem, so callers must pass that type.
    viewModel { (item: StockKeyItem) -> QuoteAccountOpenOrdersViewModel(item, get(), get()) }
    viewModel { (item: StockKeyItem) -> QuoteAccountTransactionsViewModel(item, get(), get(), get()) }
    // The ISIN string comes from the caller's parameters; the other three arguments come from the
    // graph.
    viewModel { (isin: String) -> QuoteDetailViewModel(isin, get(), get(), get()) }

    factory { Services.account(PersonalListServices::class.java) }
    factory { Services.info(PersonalPagesServices::class.java) }

    // Fake and real data sources for the personal lists and pages
    fakeFactory<PersonalListsDataSource> { PersonalListsFakeDataSource() }
    realFactory<PersonalListsDataSource> { PersonalListsRemoteDataSource(get()) }
    fakeFactory<PersonalPagesDataSource> { PersonalPagesFakeDataSource() }
    realFactory<PersonalPagesDataSource> { PersonalPagesRemoteDataSource(get()) }

    factory<PersonalListsSettingsDataSource> { PersonalListsSettingsLocalDataSource(get()) }

    factory<PersonalPagesSettingsDataSource> { PersonalPagesSettingsLocalDataSource(get()) }
}

/**
 * Returns the same module instance on every call, because the module is built once.
 */
fun getMarketModule() = marketModule
