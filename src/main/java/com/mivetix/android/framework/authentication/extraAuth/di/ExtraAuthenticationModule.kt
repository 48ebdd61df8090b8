/*
 * Koin module wiring the extra authentication feature from view model down to network services.
 * Each get() asks Koin for the next layer down, so a view model request builds use cases, then a
 * repository, then a data source chosen by environment. Only the services object is shared; every
 * other definition is rebuilt on each request.
 */
package com.mivetix.android.framework.authentication.extraAuth.di

import com.mivetix.android.framework.authentication.extraAuth.data.ExtraAuthenticationRepository
import com.mivetix.android.framework.authentication.extraAuth.data.api.ExtraAuthenticationServices
import com.mivetix.android.framework.authentication.extraAuth.data.dataSource.ExtraAuthenticationDataSource
import com.mivetix.android.framework.authentication.extraAuth.data.dataSource.ExtraAuthenticationFakeDataSource
import com.mivetix.android.framework.authentication.extraAuth.data.dataSource.ExtraAuthenticationRemoteDataSource
import com.mivetix.android.framework.authentication.extraAuth.domain.ExtraAuthenticationRepositoryInterface
import com.mivetix.android.framework.authentication.extraAuth.domain.ExtraAuthenticationUseCases
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val extraAuthenticationModule = module {

    // Held as a single instance, so every remote data source reuses one services object.
    single<ExtraAuthenticationServices> {
        Services.account(ExtraAuthenticationServices::class.java)
    }

    // The names "fakeEnv" and "realEnv" are the keys environmentQualifier must match, or the
    // repository's lookup finds no definition.
    factory<ExtraAuthenticationDataSource>(named("fakeEnv")) {
        ExtraAuthenticationFakeDataSource()
    }
    factory<ExtraAuthenticationDataSource>(named("realEnv")) {
        // get() here resolves the shared services single above.
        ExtraAuthenticationRemoteDataSource(get())
    }

    // The data source is picked by the current environment qualifier (fake or real)
    factory<ExtraAuthenticationRepositoryInterface> {
        ExtraAuthenticationRepository(
            get(environmentQualifier)
        )
    }
    factory {
        // get() resolves the unqualified repository interface defined above.
        ExtraAuthenticationUseCases(get())
    }

    viewModel {
        // Declared with viewModel rather than factory so Koin ties the instance to the Android
        // view model lifecycle.
        ExtraAuthenticationViewModel(get())
    }
}
