/*
 * Registers the Koin bindings for the login feature, from the network service up to the view
 * model. Resolution runs from LoginViewModel to LoginUseCases, then LoginRepositoryInterface, then
 * the data sources, and finally LoginServices. The remote and local data sources are each bound
 * twice, under the names fakeEnv and realEnv. The repository asks for them through
 * environmentQualifier, so a single qualifier decides which implementation the whole chain gets.
 * Almost every binding is a factory, which builds a new instance on each resolution. The fake
 * local source is a single, so one shared instance keeps its state across resolutions.
 */
package com.mivetix.android.framework.login

import com.mivetix.android.framework.appId.domain.AppIdUseCases
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.login.data.LoginRepository
import com.mivetix.android.framework.login.data.SecuredPreferencesCredentialsStorage
import com.mivetix.android.framework.login.data.datasource.LoginDataSource
import com.mivetix.android.framework.login.data.datasource.LoginFakeLocalDataSource
import com.mivetix.android.framework.login.data.datasource.LoginFakeRemoteDataSource
import com.mivetix.android.framework.login.data.datasource.LoginLocalDataSource
import com.mivetix.android.framework.login.data.datasource.LoginRealLocalDataSource
import com.mivetix.android.framework.login.data.datasource.LoginRemoteDataSource
import com.mivetix.android.framework.login.data.network.LoginServices
import com.mivetix.android.framework.login.domain.Level3M2TokenGenerator
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.M2TokenGenerator
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.network.header.AuthorizationHeader
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for the login feature.
 */
val loginModule =
    module {

        // region M2 TOKEN GENERATOR

        factory<M2TokenGenerator> { Level3M2TokenGenerator() }

        // endregion

        // region STORAGE

        factory<CredentialsStorage> { SecuredPreferencesCredentialsStorage(get()) }

        // endregion

        // region DATA SOURCES

        // region REMOTE

        factory<LoginServices> {
            // Because this is a factory, Services.login is called again every time a LoginServices
            // is resolved.
            Services.login(
                LoginServices::class.java
            )
        }

        // Needs no dependencies and is picked only when a request passes the fakeEnv name.
        factory<LoginDataSource>(named("fakeEnv")) { LoginFakeRemoteDataSource() }
        // Dependencies are requested by explicit type; only LoginServices is declared here, and
        // Koin throws at creation if the others are not declared in another loaded module.
        factory<LoginDataSource>(named("realEnv")) {
            LoginRemoteDataSource(
                get<LoginServices>(),
                get<AuthorizationHeader>(),
                get<SecretsStorage>(),
                get<Device>()
            )
        }

        // endregion

        // region LOCAL

        single<LoginLocalDataSource>(named("fakeEnv")) { LoginFakeLocalDataSource() }
        // Unlike its single fake counterpart, this is a factory, so each resolution builds a new
        // instance over the injected preferences.
        factory<LoginLocalDataSource>(named("realEnv")) {
            LoginRealLocalDataSource(
                preferences = get()
            )
        }

        // endregion

        // endregion

        // region REPOSITORY

        factory<LoginRepositoryInterface> {
            // profileDataSource and kycl2LocalDataSource are also resolved with
            // environmentQualifier but are not declared here, so other loaded modules must bind
            // them under the same names.
            LoginRepository(
                loginDataSource = get(environmentQualifier),
                loginLocalDataSource = get(environmentQualifier),
                profileDataSource = get(environmentQualifier),
                m2TokenGenerator = get(),
                sessionRepository = get(),
                deviceRepository = get(),
                kycl2LocalDataSource = get(environmentQualifier),
                cookieJar = get(),
                biometricManager = get(),
                sessionManager = get()
            )
        }

        // endregion

        // region USE CASES

        factory {
            // Declared without a type argument, so Koin binds it under LoginUseCases itself, which
            // is the type the view model asks for.
            LoginUseCases(
                loginRepository = get<LoginRepositoryInterface>(),
                profileUseCases = get<ProfileUseCases>(),
                regulatoryAuthorityUseCases = get<RegulatoryAuthorityUseCases>(),
                deviceUseCases = get<DeviceUseCases>(),
                appIdUseCases = get<AppIdUseCases>()
            )
        }

        // endregion

        // region VIEW MODELS

        viewModel {
            // The viewModel scope ties this instance to the Android ViewModel lifecycle, so its
            // use cases are resolved once per ViewModel and not per screen recreation.
            LoginViewModel(
                loginUseCases = get<LoginUseCases>(),
                sessionUseCases = get<SessionUseCases>()
            )
        }

        // endregion
    }
