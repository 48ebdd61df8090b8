package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.fakeFactory
import com.mivetix.android.framework.common.extensions.realFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the quotes feature: lists, favorites, personal lists and pages, and the quote
 * detail parts (fullquote, order book, paid prices, company description, trend radar). Each entry
 * calls an object's invoke with the Koin scope and the definition parameters. Remote data sources
 * are declared twice, as a fake and a real one under the "fakeEnv" and "realEnv" qualifiers, and
 * repositories choose one of them through environmentQualifier. Factories build a new instance on
 * every request; view models are tied to their owner's lifecycle.
 */
val quotesModules: Module = module {
    factory(definition = QuotesServicesProvider)
    factory(definition = QuotesCryptoServicesProvider)
    factory(definition = PersonalListServicesDefinition)
    factory(definition = PersonalPageServicesFactory)
    factory(definition = TrendRadarDetailServicesDefinition)

    factory(definition = QuotesDaoFactory)
    factory(definition = CompanyDescriptionDaoDefinition)
    factory(definition = FullquoteDaoFactory)
    factory(definition = PaidPricesDaoFactory)

    fakeFactory(QuotesListFakeDataSourceFactory)
    realFactory(QuotesListRemoteDataSourceFactory)
    factory(definition = QuotesListLocalDataSourceFactory)
    fakeFactory(FavoritesFakeDataSourceFactory)
    realFactory(FavoritesRealDataSourceFactory)
    fakeFactory(PersonalListFakeDataSourceFactory)
    realFactory(PersonalListRemoteDataSourceFactory)
    fakeFactory(PersonalPageFakeDataSourceFactory)
    realFactory(PersonalPageRemoteDataSourceFactory)
    fakeFactory(QuotesListSettingsFakeDataSourceFactory)
    realFactory(QuotesListSettingsRealDataSourceFactory)
    factory(definition = QuotesListRepositoryFactory)
    factory(definition = QuotesListUseCasesFactory)
    viewModel(definition = QuotesListViewModelFactory)

    factory(definition = CreateListRepositoryFactory)
    factory(definition = CreateListUseCasesDefinition)
    viewModel(definition = CreateListViewModelDefinition)

    fakeFactory(CompanyDescriptionFakeDataSourceDefinition)
    realFactory(CompanyDescriptionRemoteDataSourceDefinition)
    factory(definition = CompanyDescriptionRoomLocalDataSourceDefinition)
    factory(definition = CompanyDescriptionRepositoryDefinition)
    factory(definition = CompanyDescriptionUseCasesDefinition)
    viewModel(definition = CompanyDescriptionViewModelDefinition)

    fakeFactory(TrendRadarDetailFakeDataSourceDefinition)
    realFactory(TrendRadarDetailRemoteDataSourceDefinition)
    factory(definition = TrendRadarDetailFileLocalDataSourceDefinition)
    factory(definition = TrendRadarDetailRepositoryFactory)
    factory(definition = TrendRadarDetailUseCasesFactory)
    viewModel(definition = TrendRadarDetailViewModelFactory)

    fakeFactory(FakeOrderBookDataSourceFactory)
    realFactory(RemoteOrderBookDataSourceFactory)
    factory(definition = OrderBookRepositoryFactory)
    factory(definition = OrderBookUseCasesFactory)
    viewModel(definition = OrderBookViewModelFactory)

    fakeFactory(FakeFullquoteDataSourceFactory)
    realFactory(RemoteFullquoteDataSourceFactory)
    factory(definition = LocalFullquoteDataSourceFactory)
    factory(definition = FullquoteRepositoryFactory)
    factory(definition = FullquoteUseCasesFactory)
    viewModel(definition = FullquoteViewModelFactory)

    fakeFactory(PaidPricesFakeDataSourceFactory)
    realFactory(PaidPricesRemoteDataSourceFactory)
    factory(definition = PaidPricesLocalDataSourceFactory)
    factory(definition = PaidPricesRepositoryFactory)
    factory(definition = PaidPricesUseCasesFactory)
    viewModel(definition = PaidPricesViewModelFactory)
}
