/*
 * Koin module that wires the mobile level 3 feature. Requests flow from view model to use cases,
 * to repository, to a remote and a local data source. Each data source has a fake and a real
 * binding. The repository picks between them with environmentQualifier, so one switch sets both
 * sources together.
 */
package com.mivetix.android.framework.mobileLevel3

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.device.domain.DeviceRepositoryInterface
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.mobileLevel3.data.MobileLevel3Repository
import com.mivetix.android.framework.mobileLevel3.data.api.Ml3Services
import com.mivetix.android.framework.mobileLevel3.data.datasource.Ml3DataSource
import com.mivetix.android.framework.mobileLevel3.data.datasource.Ml3FakeDataSource
import com.mivetix.android.framework.mobileLevel3.data.datasource.Ml3RemoteDataSource
import com.mivetix.android.framework.mobileLevel3.data.datasource.MobileLevel3FakeLocalDataSource
import com.mivetix.android.framework.mobileLevel3.data.datasource.MobileLevel3LocalDataSource
import com.mivetix.android.framework.mobileLevel3.data.datasource.MobileLevel3RealLocalDataSource
import com.mivetix.android.framework.mobileLevel3.domain.MobileLevel3RepositoryInterface
import com.mivetix.android.framework.mobileLevel3.domain.MobileLevel3UseCases
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import android.content.SharedPreferences
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ml3Module = module {

    // Declared as single, so every remote data source built here shares one Ml3Services instance.
    single<Ml3Services> { Services.account(Ml3Services::class.java) }

    // Both bindings of each data source type carry a name ("fakeEnv" or "realEnv"), so a lookup
    // must supply a qualifier.
    factory<Ml3DataSource>(named("fakeEnv")) {
        Ml3FakeDataSource()
    }

    factory<Ml3DataSource>(named("realEnv")) {
        Ml3RemoteDataSource(ml3Services = get())
    }

    // The fake local source is single, so anything it stores lasts across repository instances.
    // The real one is a factory that reads the container's SharedPreferences each time.
    single<MobileLevel3LocalDataSource>(named("fakeEnv")) {
        MobileLevel3FakeLocalDataSource()
    }

    factory<MobileLevel3LocalDataSource>(named("realEnv")) {
        MobileLevel3RealLocalDataSource(sharedPreferences = get<SharedPreferences>())
    }

    factory<MobileLevel3RepositoryInterface> {
        // environmentQualifier must match one of the two names registered above, or resolution
        // fails at runtime.
        val ml3DataSource = get<Ml3DataSource>(environmentQualifier)
        val mobileLevel3LocalDataSource: MobileLevel3LocalDataSource = get(environmentQualifier)
        val loginRepositoryInterface = get<LoginRepositoryInterface>()
        val deviceRepositoryInterface = get<DeviceRepositoryInterface>()

        MobileLevel3Repository(
            ml3DataSource = ml3DataSource,
            mobileLevel3LocalDataSource = mobileLevel3LocalDataSource,
            loginRepository = loginRepositoryInterface,
            deviceRepository = deviceRepositoryInterface
        )
    }

    // AuthenticationLibrary is not declared here and must come from another loaded module.
    factory<MobileLevel3UseCases> {
        MobileLevel3UseCases(
            mobileLevel3RepositoryInterface = get<MobileLevel3RepositoryInterface>(),
            authenticationLibrary = get<AuthenticationLibrary>()
        )
    }

    // As a plain factory, each get builds a new view model with a fresh use-case and repository
    // chain.
    factory<MobileLevel3ViewModel> {
        MobileLevel3ViewModel(
            regulatoryAuthorityUseCases = get<RegulatoryAuthorityUseCases>(),
            mobileLevel3UseCases = get<MobileLevel3UseCases>()
        )
    }
}
