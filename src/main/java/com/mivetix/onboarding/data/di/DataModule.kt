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

val dataModule =
    module {



        // Each definition passes its scope and call parameters through, so values given at
        // resolution reach the builder.
        single<ExceptionMessageProvider> { exceptionMessageProviderDefinition(this, it) }

        // Factory bindings build a fresh instance on every resolution; nothing is cached between
        // calls.
        factory<DaoStandardApi> { daoStandardApiDefinition(this, it) }
        factory<DaoSessionApi> { daoSessionApiDefinition(this, it) }
        factory<SignUpStandardApi> { signUpStandardApiDefinition(this, it) }
        factory<SignUpSessionApi> { signUpSessionApiDefinition(this, it) }
        factory<SignUpAuthApi> { signUpAuthApiDefinition(this, it) }
        factory<IntegrityApi> { integrityApiDefinition(this, it) }



        single<SharedPrefDataSource> { sharedPrefDataSourceDefinition(this, it) }
        single<EnvironmentDataSource> { environmentDataSourceDefinition(this, it) }
        single<FileSystemDataSource> { fileSystemDataSourceDefinition(this, it) }
        single<LocalDataSource> { localDataSourceDefinition(this, it) }


        // One Moshi per container, so adapters it builds are reused across calls.
        single<Moshi> { moshiDefinition(this, it) }

        // The "real" and "fake" qualifiers keep two bindings of the same type apart, so callers
        // must name one; a get without a qualifier matches neither.
        factory<RemoteDataSource>(named("real")) { remoteDataSourceRealDefinition(this, it) }
        factory<RemoteDataSource>(named("fake")) { remoteDataSourceFakeDefinition(this, it) }

        factory<IntegrityRemoteDataSourceInterface>(named("real")) { integrityRemoteDataSourceRealDefinition(this, it) }
        factory<IntegrityRemoteDataSourceInterface>(named("fake")) { integrityRemoteDataSourceFakeDefinition(this, it) }

        factory<NetworkProvider> { networkProviderDefinition(this, it) }

        // Session Manager + OkHttp client factory            
        factory<SessionManager> { sessionManagerDefinition(this, it) }
        // Single, unlike the session manager and client factory, so every client built from this
        // container shares one interceptor instance.
        single<SessionInterceptor> { sessionInterceptorDefinition(this, it) }
        factory<OkHttpClientFactory> { okHttpClientFactoryDefinition(this, it) }


        // Definitions inside this scope live only as long as an open scope instance and are
        // dropped when it closes.
        scope(environmentScope) {
            environmentScopeDefinition(this)
        }

        factory<DaoHttpServiceManager> { daoHttpServiceManagerDefinition(this, it) }
        factory<SignUpHttpServiceManager> { signUpHttpServiceManagerDefinition(this, it) }

        factory<SessionRepository> { sessionRepositoryDefinition(this, it) }
        factory<OnboardingRepository> { onboardingRepositoryDefinition(this, it) }

        factory<SharedPrefProvider> { sharedPrefProviderDefinition(this, it) }

    }
