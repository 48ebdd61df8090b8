/*
 * Koin factory that assembles the onboarding repository as a DataOnboardingRepository. It reads
 * the current environment first and uses that environment's qualifier to pick which
 * RemoteDataSource and IntegrityRemoteDataSourceInterface bindings to inject. The other six
 * dependencies are resolved from the calling scope without a qualifier. Injection parameters are
 * not used.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.repository.DataOnboardingRepository
import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingRepositoryFactory : Function2<@ParameterName(name = "factoryScope") Scope,
    ParametersHolder, OnboardingRepository> {
  override operator fun invoke(factoryScope: Scope, parameters: ParametersHolder):
      OnboardingRepository {
    // The environment is looked up each time the factory runs, so the qualifier matches whatever
    // EnvironmentDataSource reports at that moment.
    val environment = factoryScope.get<EnvironmentDataSource>().getEnvironment()
    val envQualifier = environment.envQualifier
    // Koin throws if no RemoteDataSource is bound under this environment's qualifier.
    val remoteDataSource = factoryScope.get<RemoteDataSource>(envQualifier)
    // The qualifier is read again from the same environment object, so both remote sources are
    // keyed to one environment.
    val envQualifier1 = environment.envQualifier
    val integrityRemoteDataSourceInterface =
        factoryScope.get<IntegrityRemoteDataSourceInterface>(envQualifier1)
    val localDataSource = factoryScope.get<LocalDataSource>()
    val fileSystemDataSource = factoryScope.get<FileSystemDataSource>()
    val sessionManager = factoryScope.get<SessionManager>()
    val exceptionMessageProvider = factoryScope.get<ExceptionMessageProvider>()
    val sharedPrefDataSource = factoryScope.get<SharedPrefDataSource>()
    val piwikInterface = factoryScope.get<PiwikInterface>()
    // Arguments are passed by name, so their order here does not matter.
    return DataOnboardingRepository(remoteDataSource = remoteDataSource,
        integrityRemoteDataSource = integrityRemoteDataSourceInterface, localDataSource =
        localDataSource, fileSystemDataSource = fileSystemDataSource, sessionManager =
        sessionManager, exceptionMessageProvider = exceptionMessageProvider, sharedPrefDataSource =
        sharedPrefDataSource, piwik = piwikInterface)
  }
}
