/*
 * Registers the news feature's Koin dependency graph, covering the news tab, article content and
 * news list. Each feature chains data sources into a repository, then use cases, then a view
 * model. Data sources whose implementation depends on the environment are registered twice, under
 * the "fakeEnv" and "realEnv" names, and repositories pick one through environmentQualifier. Apart
 * from the DAO, definitions are factories, so each resolution builds a new instance.
 */
package com.mivetix.android.framework.news

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.news.content.data.NewsContentRepository
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentDataSource
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentFakeDataSource
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentLocalDataSource
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentRemoteDataSource
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentRoomLocalDataSource
import com.mivetix.android.framework.news.content.domain.NewsContentRepositoryInterface
import com.mivetix.android.framework.news.content.domain.NewsContentUseCases
import com.mivetix.android.framework.news.content.presentation.NewsContentViewModel
import com.mivetix.android.framework.news.list.data.NewsRepository
import com.mivetix.android.framework.news.list.data.dataSource.NewsDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsFakeDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsLocalDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsRemoteDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsRoomLocalDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsSettingsDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsSettingsFakeDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsSettingsRealDataSource
import com.mivetix.android.framework.news.list.domain.NewsRepositoryInterface
import com.mivetix.android.framework.news.list.domain.NewsUseCases
import com.mivetix.android.framework.news.list.presentation.NewsViewModel
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.news.root.data.api.NewsServices
import com.mivetix.android.framework.news.root.domain.NewsTabUseCases
import com.mivetix.android.framework.news.root.presentation.NewsTabViewModel
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val newsModule = module {

    // Being a factory, every injection asks Services.news for a NewsServices instance again rather
    // than reusing one.
    factory { Services.news(NewsServices::class.java) }

    // The DAO is a singleton taken from the MivetixDatabase definition, so resolving it fails
    // unless that database is registered in the loaded Koin graph.
    single { get<MivetixDatabase>().newsDao() }

    factory { NewsTabUseCases(get(), get(), get()) }
    viewModel { NewsTabViewModel(get()) }

    // News content
    factory(named("fakeEnv")) { NewsContentFakeDataSource() as NewsContentDataSource }
    // The cast makes the interface the bound type, so lookups by NewsContentDataSource with a
    // qualifier find this definition.
    factory(named("realEnv")) { NewsContentRemoteDataSource(get()) as NewsContentDataSource }
    factory { NewsContentRoomLocalDataSource(get(), get()) as NewsContentLocalDataSource }
    // get(environmentQualifier) resolves whichever named data source matches that qualifier, and
    // "fakeEnv" and "realEnv" are the two registered above.
    factory<NewsContentRepositoryInterface> { NewsContentRepository(get(environmentQualifier), get()) }
    factory { NewsContentUseCases(get()) }
    // Parameters are destructured by position, so callers must pass the item and then the Int
    // position in that order.
    viewModel { (item: NewsSectionItem, position: Int) ->
        NewsContentViewModel(
            item,
            position,
            get(),
            get(),
            get()
        )
    }

    // News List
    factory(named("fakeEnv")) { NewsFakeDataSource() as NewsDataSource }
    factory(named("realEnv")) { NewsRemoteDataSource(get()) as NewsDataSource }

    factory(named("fakeEnv")) { NewsSettingsFakeDataSource() as NewsSettingsDataSource }
    factory(named("realEnv")) { NewsSettingsRealDataSource(get()) as NewsSettingsDataSource }

    factory { NewsRoomLocalDataSource(get()) as NewsLocalDataSource }

    // The first and fourth arguments are resolved with the environment qualifier, so those
    // constructor slots must take types registered under "fakeEnv"/"realEnv" here.
    factory<NewsRepositoryInterface> {
        NewsRepository(
            get(environmentQualifier),
            get(),
            get(),
            get(environmentQualifier),
            get(),
            get()
        )
    }
    factory { NewsUseCases(get(), get(), get()) }
    // This takes three ordered parameters, where title may be null; passing them in another order
    // or count fails at resolution.
    viewModel { (item: NewsSectionItem, title: String?, position: Int) ->
        NewsViewModel(
            item,
            title,
            position,
            get(),
            get(),
            get()
        )
    }
}
