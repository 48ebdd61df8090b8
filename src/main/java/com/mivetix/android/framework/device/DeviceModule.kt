/*
 * Wires the device feature into Koin as a chain: a data source chosen by name feeds the
 * repository, which feeds the use cases, which feed the view model. A separate shared Device
 * helper is also provided. Context and SharedPreferences must already be resolvable in the Koin
 * graph.
 */
package com.mivetix.android.framework.device

import android.content.Context
import android.content.SharedPreferences

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.device.data.DeviceRepository
import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import com.mivetix.android.framework.device.data.dataSource.DeviceFakeDataSource
import com.mivetix.android.framework.device.data.dataSource.DeviceRealDataSource
import com.mivetix.android.framework.device.domain.DeviceRepositoryInterface
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.device.presentation.DeviceViewModel
import com.mivetix.android.framework.helper.Device

import org.koin.core.qualifier.named
import org.koin.dsl.module

val deviceModule = module {
    // Data source
    single<DeviceDataSource>(named("fakeEnv")) {
        // Declared with single, so one instance is built on first request and reused afterwards.
        DeviceFakeDataSource(
            context = get<Context>(),
        )
    }
    factory<DeviceDataSource>(named("realEnv")) {
        // Declared with factory, so each lookup builds a new real data source.
        DeviceRealDataSource(
            context = get<Context>(),
            sharedPreferences = get<SharedPreferences>()
        )
    }

    // Repository
    factory<DeviceRepositoryInterface> {
        // The data source is looked up by environmentQualifier, so that qualifier has to match
        // "fakeEnv" or "realEnv", or Koin cannot resolve it.
        DeviceRepository(
            deviceDataSource = get(environmentQualifier),
        )
    }

    // Use cases
    factory {
        DeviceUseCases(
            deviceRepositoryInterface = get(),
        )
    }

    // View model
    factory {
        // Each injection gets a new view model with new use cases and repository, because all
        // three are factories.
        DeviceViewModel(
            deviceUseCases = get(),
        )
    }

    // Device Helper
    single {
        // Declared with single, so every consumer shares one Device.
        Device(context = get())
    }
}
