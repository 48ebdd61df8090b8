/*
 * Builds the dependency graph for the two newsroom screens, each following the same chain: view
 * model, use cases, repository, then a remote and a local data source. Each screen binds two
 * remote sources, a fake and a real one, under the qualifiers "fakeEnv" and "realEnv". The
 * repository picks one of them through environmentQualifier. The local sources share the single
 * NewsroomDao, while everything else is a factory created anew on each resolution.
 */
package com.mivetix.android.framework.newsroom

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.newsroom.content.data.NewsroomContentRepository
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentDataSource
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentFakeDataSource
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentLocalDataSource
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentRemoteDataSource
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentRoomLocalDataSource
import com.mivetix.android.framework.newsroom.content.domain.NewsroomContentRepositoryInterface
import com.mivetix.android.framework.newsroom.content.domain.NewsroomContentUseCases
import com.mivetix.android.framework.newsroom.content.presentation.NewsroomContentViewModel
import com.mivetix.android.framework.newsroom.list.data.NewsroomRepository
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomDataSource
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomFakeDataSource
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomLocalDataSource
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomRemoteDataSource
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomRoomLocalDataSource
import com.mivetix.android.framework.newsroom.list.domain.NewsroomRepositoryInterface
import com.mivetix.android.framework.newsroom.list.domain.NewsroomUseCases
import com.mivetix.android.framework.newsroom.list.presentation.NewsroomViewModel
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import com.mivetix.android.framework.newsroom.root.data.api.NewsroomServices
import com.mivetix.android.framework.newsroom.root.data.room.NewsroomDao
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for the newsroom list and content screens. It resolves MivetixDatabase with
 * get(), so a module that defines it must be loaded too.
 */
val newsroomModule = module {

    // As a factory, Services.news is called again every time a remote data source is built, not
    // once per app.
    factory<NewsroomServices> { Services.news(NewsroomServices::class.java) }
    // A single, so both local data sources use one DAO instance, created lazily on first request
    // from the database.
    single<NewsroomDao> { get<MivetixDatabase>().newsroomDao() }

    // Content screen
    factory<NewsroomContentDataSource>(named("fakeEnv")) { NewsroomContentFakeDataSource() }
    // The get() here resolves the NewsroomServices factory defined above.
    factory<NewsroomContentDataSource>(named("realEnv")) { NewsroomContentRemoteDataSource(get()) }
    factory<NewsroomContentLocalDataSource> { NewsroomContentRoomLocalDataSource(get(), get()) }
    // The first argument takes whichever remote source matches environmentQualifier. If that
    // qualifier is neither "fakeEnv" nor "realEnv", Koin cannot resolve it and creation fails.
    factory<NewsroomContentRepositoryInterface> { NewsroomContentRepository(get(environmentQualifier), get()) }
    factory<NewsroomContentUseCases> { NewsroomContentUseCases(get()) }
    // Callers must pass parametersOf(name, type) in this order, a String then a
    // NewsroomSectionItem. Swapping the order or omitting one fails at injection.
    viewModel { (name : String, type: NewsroomSectionItem) -> NewsroomContentViewModel(name, type, get(), get())}

    // List screen
    factory<NewsroomDataSource>(named("fakeEnv")) { NewsroomFakeDataSource() }
    // Mirrors the content screen: the fake and real list sources are selected by the same
    // qualifier names.
    factory<NewsroomDataSource>(named("realEnv")) { NewsroomRemoteDataSource(get()) }
    factory<NewsroomLocalDataSource> { NewsroomRoomLocalDataSource(get(), get()) }
    factory<NewsroomRepositoryInterface> { NewsroomRepository(get(environmentQualifier), get()) }
    factory<NewsroomUseCases> { NewsroomUseCases(get()) }
    // This view model takes only the section item as a runtime parameter.
    viewModel { (type: NewsroomSectionItem) -> NewsroomViewModel(type, get()) }
}
