package com.mivetix.cards.data.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.mivetix.cards.data.ConfigDto
import com.mivetix.cards.data.datasource.LocalDataSource
import com.mivetix.cards.data.datasource.LocalPreferencesDataSource
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.local.database.CardDatabase
import com.mivetix.cards.data.datasource.local.database.FakeLocalDataBase
import com.mivetix.cards.data.datasource.local.database.RealLocalDataBase
import com.mivetix.cards.data.datasource.local.database.dao.CardDao
import com.mivetix.cards.data.datasource.local.database.dao.TransactionDao
import com.mivetix.cards.data.datasource.local.preference.FakeLocalPreferencesDataSource
import com.mivetix.cards.data.datasource.local.preference.FakeLocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.local.preference.RealLocalPreferencesDataSource
import com.mivetix.cards.data.datasource.local.preference.RealLocalSecurePreferencesDataSource
import com.mivetix.cards.data.manager.AppUpdateManager
import com.mivetix.cards.data.manager.CardsAppUpdateManager
import com.mivetix.cards.data.repository.CardConfigRepository
import com.mivetix.cards.data.repository.CardPreferencesRepository
import com.mivetix.cards.data.repository.CardRepository
import com.mivetix.cards.data.repository.otp.OtpRepository
import com.mivetix.cards.domain.repository.CardConfigRepositoryInterface
import com.mivetix.cards.domain.repository.CardPreferencesRepositoryInterface
import com.mivetix.cards.domain.repository.CardRepositoryInterface
import com.mivetix.cards.domain.repository.otp.OtpRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Renaming this file points the encrypted store at a new, empty file, and values already saved
 * under the old name are no longer read.
 */
private const val cryptoSharedPreferencesName = "com.mivetix.cards.crypto_preferences"
private const val defaultPreferencesScopeId = "Default_Preferences"
private const val securePreferencesScopeId = "SecurePpreferences"

const val environmentScopeID = "Environment-Scope"
const val dispatcherScopeId = "Default-Dispatcher"

val environmentScope: StringQualifier = named(environmentScopeID)
val standard: StringQualifier = named("card-standard")

/**
 * The library's Moshi, kept apart from the Moshi the host's other libraries bind without a name.
 */
val cardMoshi: StringQualifier = named("card-moshi")

/**
 * [Module] to initialize Data related objects
 */
val dataModule: Module = module {
    /**
     * Configure the [CardDatabase]
     */
    single { CardDatabase.getInstance(get<Context>()) }

    /**
     * Returns the [CardDao] to be used from other objects within the module
     */
    single { get<CardDatabase>().cardDao() }

    /**
     * Returns the [TransactionDao] of the same database
     */
    single(definition = TransactionDaoDefinition)

    /**
     * Dispatcher every repository switches to
     */
    single(named(dispatcherScopeId), definition = CoroutineDispatcherDefinition)

    /**
     * Configure the default [SharedPreferences] under its own qualifier
     */
    single(named(defaultPreferencesScopeId)) {
        // androidApplication() needs the Android context to be set when Koin is started.
        getSharedPreferences(androidApplication())
    }

    /**
     * Configure the encrypted [SharedPreferences] under its own qualifier
     */
    single(named(securePreferencesScopeId)) {
        getSecureSharedPreferences(androidApplication())
    }

    /**
     * Configure the fake and the real [RemoteDataSource]
     */
    fakeFactory(definition = FakeRemoteDataSourceDefinition)
    realFactory(definition = RealRemoteDataSourceDefinition)

    /**
     * Configure the fake [LocalDataSource]
     */
    fakeFactory<LocalDataSource> {
        FakeLocalDataBase()
    }

    /**
     * Configure the real [LocalDataSource]
     */
    realFactory<LocalDataSource> {
        RealLocalDataBase(get<CardDao>(), get<TransactionDao>())
    }

    /**
     * Configure the fake [LocalPreferencesDataSource]
     */
    fakeFactory<LocalPreferencesDataSource> {
        FakeLocalPreferencesDataSource()
    }

    /**
     * Configure the real [LocalPreferencesDataSource]
     */
    realFactory<LocalPreferencesDataSource> {
        // Uses the plain default preferences, kept apart from the encrypted store by its
        // qualifier.
        RealLocalPreferencesDataSource(get<SharedPreferences>(named(defaultPreferencesScopeId)))
    }

    /**
     * Configure the fake [LocalSecurePreferencesDataSource]
     */
    fakeFactory<LocalSecurePreferencesDataSource> {
        FakeLocalSecurePreferencesDataSource()
    }

    /**
     * Configure the real [LocalSecurePreferencesDataSource]
     */
    realFactory<LocalSecurePreferencesDataSource> {
        // This must use the encrypted qualifier; resolving the default one here would put secure
        // values into plain preferences.
        // A device without usable encrypted storage yields no instance; the data source then
        // works without one.
        RealLocalSecurePreferencesDataSource(
            runCatching { get<SharedPreferences>(named(securePreferencesScopeId)) }.getOrNull()
        )
    }

    /**
     * Configure the [CardRepository] according to the current environment
     */
    factory<CardRepositoryInterface> {
        // Each data source is looked up with the qualifier of ConfigDto.environment at the moment
        // the factory runs, so the environment decides whether real or fake sources are injected.
        CardRepository(
            get<CoroutineDispatcher>(named(dispatcherScopeId)),
            get<RemoteDataSource>(ConfigDto.environment.envQualifier),
            get<LocalDataSource>(ConfigDto.environment.envQualifier),
            get<LocalSecurePreferencesDataSource>(ConfigDto.environment.envQualifier),
            get<LocalPreferencesDataSource>(ConfigDto.environment.envQualifier)
        )
    }

    /**
     * Configure the [CardConfigRepository] according to the current environment
     */
    factory<CardConfigRepositoryInterface> {
        CardConfigRepository(
            get<AppUpdateManager>(),
            get<LocalSecurePreferencesDataSource>(ConfigDto.environment.envQualifier)
        )
    }

    /**
     * Configure the [CardPreferencesRepository] according to the current environment
     */
    factory<CardPreferencesRepositoryInterface> {
        CardPreferencesRepository(
            get<LocalPreferencesDataSource>(ConfigDto.environment.envQualifier)
        )
    }

    /**
     * Configure the [OtpRepository] according to the current environment
     */
    factory<OtpRepositoryInterface> {
        OtpRepository(
            get<CoroutineDispatcher>(named(dispatcherScopeId)),
            get<RemoteDataSource>(ConfigDto.environment.envQualifier),
            get<LocalSecurePreferencesDataSource>(ConfigDto.environment.envQualifier)
        )
    }

    /**
     * Configure the [AppUpdateManager]
     */
    single<AppUpdateManager> {
        // Declared as single, so every CardConfigRepository instance shares one update manager.
        CardsAppUpdateManager()
    }

    /**
     * Network: interceptors are singletons, so every client built gets the same instances.
     */
    single(definition = StandardInterceptorDefinition)
    single(definition = AppUpdateRequiredInterceptorDefinition)
    factory(cardMoshi, definition = MoshiDefinition)
    factory(definition = NetworkCheckerDefinition)
    factory(definition = OkHttpClientFactoryDefinition)
    factory(definition = HttpServiceManagerDefinition)
    factory(definition = CardApiDefinition)
    factory(definition = OtpApiDefinition)

    /**
     * The Retrofit of an environment lives in its scope; CardConfigRepository opens a new scope
     * on every environment change, so the base URL is read again.
     */
    scope(environmentScope, RetrofitScopeDsl)
}

/**
 * Reads the app's default preferences file, the same one used by the androidx preference screens.
 */
fun getSharedPreferences(androidApplication: Application): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(androidApplication)

/**
 * Any failure while building the key or opening the file is swallowed, so callers must handle a
 * null result.
 */
fun getSecureSharedPreferences(androidApplication: Application): SharedPreferences? {
    var preferences: SharedPreferences? = null
    try {
        // StrongBox is only requested, so devices without it still get a key, just not one held in
        // StrongBox.
        val key = MasterKey.Builder(androidApplication)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .setRequestStrongBoxBacked(true)
            .build()
        // Names use deterministic AES256_SIV so the same name always maps to the same stored entry
        // and lookups work; values use AES256_GCM.
        preferences = EncryptedSharedPreferences.create(
            androidApplication,
            cryptoSharedPreferencesName,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        // Encrypted storage could not be set up; callers receive null
    }
    // Null here means the encrypted store could not be created.
    return preferences
}
