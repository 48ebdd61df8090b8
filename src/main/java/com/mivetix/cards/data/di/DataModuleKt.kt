package com.mivetix.cards.data.di

import android.content.SharedPreferences
import com.mivetix.cards.data.datasource.LocalDataSource
import com.mivetix.cards.data.datasource.LocalPreferencesDataSource
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.di.provider.NetworkChecker
import com.mivetix.cards.data.manager.AppUpdateManager
import com.mivetix.cards.data.net.AppUpdateRequiredInterceptor
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.data.net.OkHttpClientFactory
import com.mivetix.cards.data.net.StandardInterceptor
import com.mivetix.cards.domain.repository.CardConfigRepositoryInterface
import com.mivetix.cards.domain.repository.CardPreferencesRepositoryInterface
import com.mivetix.cards.domain.repository.CardRepositoryInterface
import com.mivetix.cards.domain.repository.otp.OtpRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

@OptIn(KoinExperimentalAPI::class)
internal val dataModule = module {
    singleOf(::provideCardDatabase)
    singleOf(::provideCardsDao)
    singleOf(::provideTransactionsDao)
    // Both SharedPreferences singletons have the same type, so consumers must inject by the exact
    // qualifier string; any other spelling finds no definition.
    single<SharedPreferences>(named("Default_Preferences")) { new(::provideSharedPreferences) }
    single<SharedPreferences>(named("SecurePpreferences")) { new(::provideEncryptedSharedPreferences) }

    // Services
    single<CoroutineDispatcher>(named("Default-Dispatcher")) { Dispatchers.Default }
    // Each data source type has a "fake" and a "real" binding and no unqualified one, so
    // requesting it without a qualifier fails at resolution.
    factory<RemoteDataSource>(named("fake")) { new(::FakeRemoteDataSource) }
    factory<RemoteDataSource>(named("real")) { new(::DefaultRemoteDataSource) }
    factory<LocalDataSource>(named("fake")) { new(::FakeLocalDataSource) }
    factory<LocalDataSource>(named("real")) { new(::DefaultLocalDataSource) }
    factory<LocalPreferencesDataSource>(named("fake")) { new(::FakeLocalPreferencesDataSource) }
    factory<LocalPreferencesDataSource>(named("real")) { new(::DefaultLocalPreferencesDataSource) }
    factory<LocalSecurePreferencesDataSource>(named("fake")) { new(::FakeLocalSecurePreferencesDataSource) }
    factory<LocalSecurePreferencesDataSource>(named("real")) { new(::DefaultLocalSecurePreferencesDataSource) }
    // Each injection builds a new repository, with constructor arguments resolved from this
    // module.
    factory<CardRepositoryInterface> { new(::DefaultCardRepository) }
    factory<CardConfigRepositoryInterface> { new(::DefaultCardConfigRepository) }
    factory<CardPreferencesRepositoryInterface> { new(::DefaultCardPreferencesRepository) }
    factory<OtpRepositoryInterface> { new(::DefaultOtpRepository) }

    singleOf(::AppUpdateManager)

    // Interceptors are singletons, so every injection gets the same instance even where the
    // consuming classes are factories.
    singleOf(::StandardInterceptor)
    singleOf(::AppUpdateRequiredInterceptor)
    factoryOf(::provideCardApi)
    factoryOf(::provideOtpApi)
    factoryOf(::provideMoshi)
    factoryOf(::NetworkChecker)
    factoryOf(::OkHttpClientFactory)

    // The base URL is resolved once per environment scope instance; a new scope must be opened to
    // see a different environment.
    scope(environmentScope) {
        scoped { environment.baseUrl }
    }
    factoryOf(::HttpServiceManager)
}
