/*
 * Registers the data layer's dependency definitions in a Koin module, handing each type's
 * construction to a helper function that receives the resolving Koin scope and the caller's
 * parameters. Types declared with single are built once and shared, while factory types are
 * rebuilt on every lookup. Remote data sources have two variants picked by qualifier, and a named
 * scope holds definitions that live only while an instance of that scope is open.
 */
package com.mivetix.onboarding.data.di

import com.squareup.moshi.Moshi
import com.mivetix.onboarding.data.api.DaoSessionApi
import com.mivetix.onboarding.data.api.DaoStandardApi
import com.mivetix.onboarding.data.api.IntegrityApi
import com.mivetix.onboarding.data.api.SignUpAuthApi
import com.mivetix.onboarding.data.api.SignUpSessionApi
import com.mivetix.onboarding.data.api.SignUpStandardApi
import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.net.DaoHttpServiceManager
import com.mivetix.onboarding.data.net.OkHttpClientFactory
import com.mivetix.onboarding.data.net.SessionInterceptor
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.net.SignUpHttpServiceManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.NetworkProvider
import com.mivetix.onboarding.data.provider.SharedPrefProvider
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.repository.SessionRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope id string is wrapped in a qualifier so that the scope declaration below and any code
 * opening that scope use the same name.
 */
const val ENVIRONMENT_SCOPE_ID = "Environment-Scope"
val environmentScope = named(ENVIRONMENT_SCOPE_ID)

/**
 * Qualifiers tell apart definitions of the same type, and a lookup matches only when its qualifier
 * is built from the identical string.
 */
val daoStandard = named("dao-standard")
val daoSession = named("dao-session")
val signUpStandard = named("signup-standard")
val signUpSession = named("signup-session")
val signUpAuth = named("signup-auth")
val signUpIntegrity = named("signup-integrity")

val dataModule =
    module {



        // Each lambda passes the Koin scope (this) and its ParametersHolder (it) to the helper, so
        // the helper can resolve its own dependencies and read the caller's parameters.
        single<ExceptionMessageProvider> { ExceptionMessageProviderDefinition(this, it) }

        factory<DaoStandardApi> { DaoStandardApiDefinition(this, it) }
        factory<DaoSessionApi> { DaoSessionApiFactory(this, it) }
        factory<SignUpStandardApi> { SignUpStandardApiFactory(this, it) }
        factory<SignUpSessionApi> { SignUpSessionApiFactory(this, it) }
        factory<SignUpAuthApi> { SignUpAuthApiFactory(this, it) }
        factory<IntegrityApi> { SignUpIntegrityFactory(this, it) }



        single<SharedPrefDataSource> { SharedPrefDataSourceFactory(this, it) }
        single<EnvironmentDataSource> { EnvironmentDataSourceFactory(this, it) }
        single<FileSystemDataSource> { FileSystemDataSourceDefinition(this, it) }
        single<LocalDataSource> { LocalDataSourceDefinition(this, it) }


        single<Moshi> { MoshiDefinition(this, it) }

        // Two RemoteDataSource definitions share one type, so callers choose between them by
        // passing named("real") or named("fake").
        factory<RemoteDataSource>(named("real")) { RemoteDataSourceDefinition(this, it) }
        factory<RemoteDataSource>(named("fake")) { FakeRemoteDataSourceDefinition(this, it) }

        factory<IntegrityRemoteDataSourceInterface>(named("real")) { IntegrityRemoteDataSourceDefinition(this, it) }
        factory<IntegrityRemoteDataSourceInterface>(named("fake")) { FakeIntegrityRemoteDataSourceDefinition(this, it) }

        factory<NetworkProvider> { NetworkProviderDefinition(this, it) }

        // Session Manager + OkHttp client factory            
        factory<SessionManager> { SessionManagerDefinition(this, it) }
        // Declared single, so one interceptor instance is shared by every lookup, while a new
        // SessionManager is produced on each request.
        single<SessionInterceptor> { SessionInterceptorDefinition(this, it) }
        factory<OkHttpClientFactory> { OkHttpClientFactoryDefinition(this, it) }


        // Definitions added here are scoped: they resolve only from a scope instance created with
        // this qualifier and are released when that instance closes.
        scope(environmentScope) {
            ScopedRetrofitModuleDefinitions(this)
        }

        // Service managers and repositories are factories, so each lookup builds new instances
        // from whatever the helpers resolve at that moment.
        factory<DaoHttpServiceManager> { DaoHttpServiceManagerFactory(this, it) }
        factory<SignUpHttpServiceManager> { SignUpHttpServiceManagerFactory(this, it) }

        factory<SessionRepository> { SessionRepositoryFactory(this, it) }
        factory<OnboardingRepository> { OnboardingRepositoryFactory(this, it) }

        factory<SharedPrefProvider> { SharedPrefProviderFactory(this, it) }

    }
