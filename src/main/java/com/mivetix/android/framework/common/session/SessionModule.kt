/*
 * Koin module that wires the session layer: cookie jar, session manager, biometric and keyguard
 * access, secret and key storage, repository, use cases and biometrics helper. Two KeysStorage
 * bindings share one interface and are told apart by string qualifiers. The repository and use
 * cases are factories, while everything else is a singleton. Types such as preferences,
 * credentialsStorage, loginRepository and the bug report and tracker classes are not bound here,
 * so other loaded modules must supply them.
 */
package com.mivetix.android.framework.common.session

import android.content.Context

import androidx.biometric.BiometricManager

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.mivetix.android.framework.common.session.data.KeyguardManager
import com.mivetix.android.framework.common.session.data.KeysStorage
import com.mivetix.android.framework.common.session.data.PreferencesSecureKeysStorage
import com.mivetix.android.framework.common.session.data.PreferencesStandardKeysStorage
import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.common.session.data.SecuredPreferencesSecretsStorage
import com.mivetix.android.framework.common.session.data.SessionRepository
import com.mivetix.android.framework.common.session.data.datasource.SessionDataSource
import com.mivetix.android.framework.common.session.data.datasource.SessionLocalDataSource
import com.mivetix.android.framework.common.session.domain.SessionRepositoryInterface
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.common.session.presentation.BiometricsHelper
import com.mivetix.android.framework.login.data.SecuredPreferencesCookiePersistor
import com.mivetix.android.framework.network.MivetixPersistentCookieJar
import com.mivetix.android.framework.network.header.SessionManager

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every binding and lookup of a KeysStorage must pass one of these names, since neither
 * implementation is registered without a qualifier.
 */
private const val STANDARD_KEY_STORAGE_NAME = "standard"
private const val SECURE_KEY_STORAGE_NAME = "secure"

val sessionModule = module {

    // The persistor needs SessionManager, which Koin resolves on first request from the single
    // below, so the order of declarations does not matter.
    single {
        MivetixPersistentCookieJar(
            cache = SetCookieCache(),
            persistor = SecuredPreferencesCookiePersistor(context = get(), sessionManager = get())
        )
    }

    single {
        SessionManager(
            credentialsStorage = get(),
            standardKeysStorage = get(qualifier = named(STANDARD_KEY_STORAGE_NAME)),
            bugReportRepository = get()
        )
    }

    single {
        // Needs a Context already registered in Koin.
        BiometricManager.from(get<Context>())
    }

    single { KeyguardManager(context = get()) }

    single<SessionDataSource> { SessionLocalDataSource() }

    single<SecretsStorage> {
        SecuredPreferencesSecretsStorage(
            preferences = get(),
            sessionManager = get()
        )
    }

    // The standard storage is shared by SessionManager and SessionRepository.
    single<KeysStorage>(qualifier = named(STANDARD_KEY_STORAGE_NAME)) {
        PreferencesStandardKeysStorage(preferences = get())
    }

    single<KeysStorage>(qualifier = named(SECURE_KEY_STORAGE_NAME)) {
        PreferencesSecureKeysStorage(preferences = get())
    }

    // Factory: each injection builds a new repository, but the storages and keyguard it receives
    // are shared singletons.
    factory<SessionRepositoryInterface> {
        SessionRepository(
            sessionDataSource = get(),
            standardKeysStorage = get(qualifier = named(STANDARD_KEY_STORAGE_NAME)),
            secureKeysStorage = get(qualifier = named(SECURE_KEY_STORAGE_NAME)),
            keyguardManager = get(),
            bugReportRepository = get()
        )
    }

    factory {
        SessionUseCases(
            sessionRepository = get(),
            loginRepository = get(),
            sessionManager = get(),
            bugReportUseCases = get()
        )
    }

    // Being a single, the helper keeps the one SessionUseCases instance created when it is first
    // resolved.
    single {
        BiometricsHelper(
            sessionUseCases = get(),
            bugReportUseCases = get(),
            trackerUseCases = get()
        )
    }
}
