package com.mivetix.android.framework.consentManagement

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.consentManagement.data.ConsentManagementRepository
import com.mivetix.android.framework.consentManagement.data.dataSource.ConsentManagementDataSource
import com.mivetix.android.framework.consentManagement.data.dataSource.ConsentManagementFakeDataSource
import com.mivetix.android.framework.consentManagement.data.dataSource.ConsentManagementLocalDataSource
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementRepositoryInterface
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.presentation.ConsentManagementViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val consentManagementModule = module {
    // Both data sources use string qualifiers, so a lookup must name one. The fake one is a single
    // instance, so the choice it keeps in memory is seen by every later resolution.
    single<ConsentManagementDataSource>(StringQualifier("fakeEnv")) {
        ConsentManagementFakeDataSource()
    }

    factory<ConsentManagementDataSource>(StringQualifier("realEnv")) {
        // A SharedPreferences definition must be resolvable from the Koin graph when this factory
        // runs.
        ConsentManagementLocalDataSource(sharedPreferences = get())
    }

    // The data source is picked by the current environment (fake or real)
    factory<ConsentManagementRepositoryInterface> { ConsentManagementRepository(get(environmentQualifier)) }
    factory { ConsentManagementUseCases(consentRepository = get(), regulatoryAuthorityRepository = get()) }
    // The view model resolves the use cases through the factory above, getting a fresh repository
    // chain.
    viewModel { ConsentManagementViewModel(useCases = get()) }
}
