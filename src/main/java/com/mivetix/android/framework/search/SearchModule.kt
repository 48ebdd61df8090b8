/*
 * Koin module that wires the search feature from network services and the database up to its view
 * models. Two SearchServices factories differ only in the boolean passed to Services.info and are
 * told apart by qualifier. Each data source has a "realEnv" and a "fakeEnv" binding, and the
 * repository picks one of each through environmentQualifier. Use cases and view models are then
 * resolved by type on top of the repository.
 */
package com.mivetix.android.framework.search

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import com.mivetix.android.framework.search.main.data.SearchRepository
import com.mivetix.android.framework.search.main.data.dataSource.SearchHistoryLocalDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchHistoryLocalFakeDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchHistoryRoomLocalDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchLocalDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchLocalFakeDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchRealLocalDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchRemoteDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchRemoteFakeDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchRemoteRealDataSource
import com.mivetix.android.framework.search.main.domain.SearchRepositoryInterface
import com.mivetix.android.framework.search.main.domain.SearchUseCases
import com.mivetix.android.framework.search.main.presentation.SearchDerivativeViewModel
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchResultItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import com.mivetix.android.framework.search.root.data.api.SearchServices
import com.mivetix.android.framework.search.root.data.room.SearchDao
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val searchModule = module {
    // Both definitions bind SearchServices, so every lookup must name one of the two qualifiers.
    // Being a factory, it builds a new service on each resolution.
    factory<SearchServices>(named(SERVICE_INFO_PUBLIC)) {
        Services.info(
            SearchServices::class.java,
            false
        )
    }
    // Same as the public definition except that true is passed instead of false.
    factory<SearchServices>(named(SERVICE_INFO_PREMIUM)) {
        Services.info(
            SearchServices::class.java,
            true
        )
    }

    // single keeps one DAO for the whole graph, taken from whatever MivetixDatabase the graph
    // provides.
    single<SearchDao> { get<MivetixDatabase>().searchDao() }

    // Each data source comes in a real and a fake form under the same two names; the repository
    // chooses between them.
    factory<SearchHistoryLocalDataSource>(named("realEnv")) { SearchHistoryRoomLocalDataSource(get()) }
    factory<SearchHistoryLocalDataSource>(named("fakeEnv")) { SearchHistoryLocalFakeDataSource() }

    factory<SearchRemoteDataSource>(named("realEnv")) {
        // The remote source gets the public service first and the premium one second, so swapping
        // the qualifiers here would swap their roles.
        SearchRemoteRealDataSource(
            get(named(SERVICE_INFO_PUBLIC)),
            get(named(SERVICE_INFO_PREMIUM))
        )
    }
    factory<SearchRemoteDataSource>(
        named("fakeEnv")
    ) { SearchRemoteFakeDataSource() }

    factory<SearchLocalDataSource>(named("realEnv")) {
        SearchRealLocalDataSource(
            get()
        )
    }
    factory<SearchLocalDataSource>(
        named("fakeEnv")
    ) { SearchLocalFakeDataSource() }

    // All three arguments use the same qualifier, so real and fake sources are always chosen
    // together; its value must match "realEnv" or "fakeEnv".
    factory<SearchRepositoryInterface> {
        SearchRepository(
            get(environmentQualifier),
            get(environmentQualifier),
            get(environmentQualifier)
        )
    }

    factory {
        SearchUseCases(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        SearchViewModel(
            get(),
            get(),
            get()
        )
    }
    // Parameters are destructured by position, so callers must pass them to parametersOf in this
    // order: search type, stock key of the underlying, request parameters naming the underlying.
    // The constructor takes the request parameters before the stock key.
    viewModel { (
                    searchType: SearchTypeItem,
                    stockKey: String,
                    requestParams: Map<String, String?>
                ) ->
        SearchDerivativeViewModel(
            get(),
            searchType,
            requestParams,
            stockKey,
            get(),
            get()
        )
    }

}

/**
 * These names are used both to define and to look up the services, so they must stay in sync.
 */
private const val SERVICE_INFO_PUBLIC = "public"
private const val SERVICE_INFO_PREMIUM = "premium"
