package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionLocalDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.CompanyDescriptionDao
import com.mivetix.android.framework.quotesV2.companyDescription.domain.CompanyDescriptionRepositoryInterface
import com.mivetix.android.framework.quotesV2.companyDescription.domain.CompanyDescriptionUseCases
import com.mivetix.android.framework.quotesV2.companyDescription.presentation.CompanyDescriptionViewModel
import com.mivetix.android.framework.quotesV2.createList.domain.CreateListRepositoryInterface
import com.mivetix.android.framework.quotesV2.createList.domain.CreateListUseCases
import com.mivetix.android.framework.quotesV2.createList.presentation.CreateListViewModel
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteLocalDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteRepositoryInterface
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteUseCases
import com.mivetix.android.framework.quotesV2.fullquote.presentation.FullquoteViewModel
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListLocalDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsDataSource
import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookDataSource
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookRepositoryInterface
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookUseCases
import com.mivetix.android.framework.quotesV2.orderBook.presentation.OrderBookViewModel
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesLocalDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesRepositoryInterface
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesUseCases
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.PaidPricesViewModel
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalListServices
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalPageServices
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesCryptoServices
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.api.TrendRadarDetailServices
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailLocalDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailRepositoryInterface
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailUseCases
import com.mivetix.android.framework.quotesV2.trendRadarDetail.presentation.TrendRadarDetailViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module for the quotes feature. Each remote data source is declared twice under the
 * qualifiers "fakeEnv" and "realEnv", and repositories choose one of them when they are built.
 */
val quotesModules = module {

    // A factory calls Retrofit.create on every injection, so each consumer gets its own service
    // proxy built from the shared Retrofit instance.
    factory<QuotesServices> {
        get<Retrofit>()
            .create(QuotesServices::class.java)
    }
    factory<QuotesCryptoServices> {
        get<Retrofit>()
            .create(QuotesCryptoServices::class.java)
    }
    factory<PersonalListServices> {
        get<Retrofit>()
            .create(PersonalListServices::class.java)
    }
    factory<PersonalPageServices> {
        get<Retrofit>()
            .create(PersonalPageServices::class.java)
    }

    // Kept as a single so the DAO is looked up once per container. The application argument is
    // resolved from Koin, so it must be declared before the first DAO is requested.
    single<QuotesDao> {
        RoomDatabase.getDatabase(application = get())
            .quotesDao()
    }

    // Both definitions share a type and differ only by qualifier. A plain
    // get<FavoritesDataSource>() without a qualifier would not match either of them.
    factory<FavoritesDataSource>(named("fakeEnv")) { FakeFavoritesDataSource() }
    factory<FavoritesDataSource>(named("realEnv")) { FavoritesDataSourceImpl(get()) }

    factory<QuotesListDataSource>(named("fakeEnv")) { FakeQuotesListDataSource() }
    factory<QuotesListDataSource>(named("realEnv")) { QuotesListDataSourceImpl(get()) }

    // The local data source has a single unqualified definition, so repositories resolve it with a
    // plain get().
    factory<QuotesListLocalDataSource> { QuotesListLocalDataSourceImpl(get()) }

    factory<PersonalListDataSource>(named("fakeEnv")) { FakePersonalListDataSource() }
    factory<PersonalListDataSource>(named("realEnv")) { PersonalListDataSourceImpl(get()) }

    factory<PersonalPageDataSource>(named("fakeEnv")) { FakePersonalPageDataSource() }
    factory<PersonalPageDataSource>(named("realEnv")) { PersonalPageDataSourceImpl(get()) }

    factory<QuotesListSettingsDataSource>(named("fakeEnv")) { FakeQuotesListSettingsDataSource() }
    factory<QuotesListSettingsDataSource>(named("realEnv")) { QuotesListSettingsDataSourceImpl() }

    // The arguments are positional and must follow the constructor order. The third, unqualified
    // get() is the QuotesListLocalDataSource. Every qualifier passed here must resolve to
    // "fakeEnv" or "realEnv", the only names declared, or get() fails when the repository is
    // built.
    factory<QuotesListRepositoryInterface> {
        QuotesListRepositoryImpl(
            get(namedOrDefault("quotesListDataSource", "fakeEnv")),
            get(namedOrDefault("quotesListSettingsDataSource", "fakeEnv")),
            get(),
            get(namedOrDefault("favoritesDataSource", "fakeEnv")),
            get(namedOrDefault("personalListDataSource", "fakeEnv")),
            get(namedOrDefault("personalPageDataSource", "fakeEnv"))
        )
    }
    // Use cases and view models are factories, so every injection builds a new chain down to the
    // data sources.
    factory<QuotesListUseCases> { QuotesListUseCases(get()) }
    factory<QuotesListViewModel> { QuotesListViewModel(get()) }

    factory<CreateListRepositoryInterface> { CreateListRepositoryImpl(get()) }
    factory<CreateListUseCases> { CreateListUseCases(get()) }
    factory<CreateListViewModel> { CreateListViewModel(get()) }

    single<CompanyDescriptionDao> {
        RoomDatabase.getDatabase(application = get())
            .companyDescriptionDao()
    }

    factory<CompanyDescriptionDataSource>(named("fakeEnv")) { FakeCompanyDescriptionDataSource() }
    factory<CompanyDescriptionDataSource>(named("realEnv")) { CompanyDescriptionDataSourceImpl(get()) }

    factory<CompanyDescriptionLocalDataSource> { CompanyDescriptionLocalDataSourceImpl(get()) }

    // The remote source is chosen by qualifier. The local source has one definition and needs
    // none.
    factory<CompanyDescriptionRepositoryInterface> {
        CompanyDescriptionRepositoryImpl(
            get(namedOrDefault("companyDescriptionDataSource", "fakeEnv")),
            get()
        )
    }
    factory<CompanyDescriptionUseCases> { CompanyDescriptionUseCases(get()) }
    factory<CompanyDescriptionViewModel> { CompanyDescriptionViewModel(get()) }

    // Unlike the other service interfaces, this one is a single, so all trend radar data sources
    // share one proxy.
    single<TrendRadarDetailServices> {
        get<Retrofit>()
            .create(TrendRadarDetailServices::class.java)
    }

    factory<TrendRadarDetailDataSource>(named("fakeEnv")) { FakeTrendRadarDetailDataSource() }
    factory<TrendRadarDetailDataSource>(named("realEnv")) { TrendRadarDetailDataSourceImpl(get()) }

    factory<TrendRadarDetailLocalDataSource> { TrendRadarDetailLocalDataSourceImpl(get()) }

    factory<TrendRadarDetailRepositoryInterface> {
        TrendRadarDetailRepositoryImpl(
            get(namedOrDefault("trendRadarDetailDataSource", "fakeEnv")),
            get()
        )
    }
    factory<TrendRadarDetailUseCases> { TrendRadarDetailUseCases(get()) }
    factory<TrendRadarDetailViewModel> { TrendRadarDetailViewModel(get()) }

    factory<OrderBookDataSource>(named("fakeEnv")) { FakeOrderBookDataSource() }
    factory<OrderBookDataSource>(named("realEnv")) { OrderBookDataSourceImpl(get()) }

    // The order book has no local data source, so the repository takes only the qualified remote
    // one.
    factory<OrderBookRepositoryInterface> {
        OrderBookRepositoryImpl(
            get(namedOrDefault("orderBookDataSource", "fakeEnv"))
        )
    }
    factory<OrderBookUseCases> { OrderBookUseCases(get()) }
    factory<OrderBookViewModel> { OrderBookViewModel(get()) }

    // One DAO is shared across the container, like the other DAOs obtained from
    // RoomDatabase.getDatabase.
    single<FullquoteDao> {
        RoomDatabase.getDatabase(application = get())
            .fullquoteDao()
    }

    factory<FullquoteDataSource>(named("fakeEnv")) { FakeFullquoteDataSource() }
    factory<FullquoteDataSource>(named("realEnv")) { FullquoteDataSourceImpl(get()) }

    factory<FullquoteLocalDataSource> { FullquoteLocalDataSourceImpl(get()) }

    factory<FullquoteRepositoryInterface> {
        FullquoteRepositoryImpl(
            get(namedOrDefault("fullquoteDataSource", "fakeEnv")),
            get()
        )
    }
    factory<FullquoteUseCases> { FullquoteUseCases(get()) }
    factory<FullquoteViewModel> { FullquoteViewModel(get()) }

    single<PaidPricesDao> {
        RoomDatabase.getDatabase(application = get())
            .paidPricesDao()
    }

    factory<PaidPricesDataSource>(named("fakeEnv")) { FakePaidPricesDataSource() }
    factory<PaidPricesDataSource>(named("realEnv")) { PaidPricesDataSourceImpl(get()) }

    factory<PaidPricesLocalDataSource> { PaidPricesLocalDataSourceImpl(get()) }

    // This follows the same pattern as the other features: a qualified remote source first, then
    // the unqualified local source.
    factory<PaidPricesRepositoryInterface> {
        PaidPricesRepositoryImpl(
            get(namedOrDefault("paidPricesDataSource", "fakeEnv")),
            get()
        )
    }
    factory<PaidPricesUseCases> { PaidPricesUseCases(get()) }
    factory<PaidPricesViewModel> { PaidPricesViewModel(get()) }

}
