package com.mivetix.onboarding.data.di

import com.squareup.moshi.Moshi
import com.mivetix.onboarding.data.api.DaoStandardApi
import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.net.OkHttpClientFactory
import com.mivetix.onboarding.data.net.SessionInterceptor
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.NetworkProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope id shared with DaoStandardApiDefinition, which opens or reuses the scope by this id to
 * reach the Retrofit instances.
 */
const val ENVIRONMENT_SCOPE_ID = "Environment-Scope"
val environmentScope = named(ENVIRONMENT_SCOPE_ID)

/**
 * Qualifiers tell apart several definitions of one type; daoStandard selects the Retrofit that
 * DaoStandardApi is built from.
 */
val daoStandard = named("dao-standard")
val daoSession = named("dao-session")
val signUpStandard = named("signup-standard")
val signUpSession = named("signup-session")
val signUpAuth = named("signup-auth")
val signUpIntegrity = named("signup-integrity")

val dataModule = module {
    // single keeps one instance for the whole container, while factory builds a new instance on
    // every lookup.
    single<Moshi> { MoshiDefinition.invoke(this, it) }
    factory<DaoStandardApi> { DaoStandardApiDefinition.invoke(this, it) }
    single<FileSystemDataSource> { FileSystemDataSourceDefinition.invoke(this, it) }
    factory<NetworkProvider> { NetworkProviderDefinition.invoke(this, it) }
    single<ExceptionMessageProvider> { ExceptionMessageProviderDefinition.invoke(this, it) }
    single<LocalDataSource> { LocalDataSourceDefinition.invoke(this, it) }
    factory<SessionManager> { SessionManagerDefinition.invoke(this, it) }
    single<SessionInterceptor> { SessionInterceptorDefinition.invoke(this, it) }
    factory<OkHttpClientFactory> { OkHttpClientFactoryDefinition.invoke(this, it) }
    // RemoteDataSource has both a real and a fake definition, registered through realFactory and
    // fakeFactory rather than plain factory.
    realFactory<RemoteDataSource> { RemoteDataSourceDefinition.invoke(this, it) }
    fakeFactory<RemoteDataSource> { FakeRemoteDataSourceDefinition.invoke(this, it) }
    realFactory<IntegrityRemoteDataSourceInterface> { IntegrityRemoteDataSourceDefinition.invoke(this, it) }
    fakeFactory<IntegrityRemoteDataSourceInterface> { FakeIntegrityRemoteDataSourceDefinition.invoke(this, it) }
}
