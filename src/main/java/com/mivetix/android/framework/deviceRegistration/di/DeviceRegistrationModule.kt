/*
 * Koin module that wires device registration from view model to use cases, repository and data
 * source. Each layer is resolved from the one below it. The repository picks its data source
 * through environmentQualifier, between the definitions named fakeEnv and realEnv. Every binding
 * except the services one is a factory, so each lookup builds a new instance.
 */
package com.mivetix.android.framework.deviceRegistration.di

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.deviceRegistration.data.DeviceRegistrationRepository
import com.mivetix.android.framework.deviceRegistration.data.api.DeviceRegistrationServices
import com.mivetix.android.framework.deviceRegistration.data.dataSource.DeviceRegistrationDataSource
import com.mivetix.android.framework.deviceRegistration.data.dataSource.DeviceRegistrationFakeDataSource
import com.mivetix.android.framework.deviceRegistration.data.dataSource.DeviceRegistrationRemoteDataSource
import com.mivetix.android.framework.deviceRegistration.domain.DeviceRegistrationRepositoryInterface
import com.mivetix.android.framework.deviceRegistration.domain.DeviceRegistrationUseCases
import com.mivetix.android.framework.deviceRegistration.presentation.DeviceRegistrationViewModel
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.network.Services
import org.koin.core.qualifier.named
import org.koin.dsl.module

val deviceRegistrationModule = module {

    factory { DeviceRegistrationViewModel(get()) }

    factory { DeviceRegistrationUseCases(get()) }

    // The data source is resolved with the current environment qualifier (fake or real)
    factory<DeviceRegistrationRepositoryInterface> {
        DeviceRegistrationRepository(
            get(environmentQualifier)
        )
    }

    // Reached only when environmentQualifier matches named("fakeEnv"); if it matches neither name,
    // Koin fails to resolve the repository.
    factory<DeviceRegistrationDataSource>(named("fakeEnv")) { DeviceRegistrationFakeDataSource() }

    factory<DeviceRegistrationDataSource>(named("realEnv")) {
        // Both arguments are resolved by type, so each needs an unqualified definition in the
        // graph.
        DeviceRegistrationRemoteDataSource(
            get(),
            get()
        )
    }

    // Built once on first lookup and reused afterwards, unlike the factories above.
    single { Services.account(DeviceRegistrationServices::class.java) }
}
