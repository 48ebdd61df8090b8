/*
 * Registers the Koin bindings for the what's-new feature, so the view model receives use cases,
 * which receive a repository, which receives a data source picked by environmentQualifier.
 */
package com.mivetix.android.framework.whatsNew

import android.content.SharedPreferences
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import com.mivetix.android.framework.whatsNew.data.WhatsNewRepository
import com.mivetix.android.framework.whatsNew.data.dataSource.WhatsNewDataSource
import com.mivetix.android.framework.whatsNew.data.dataSource.WhatsNewFakeDataSource
import com.mivetix.android.framework.whatsNew.data.dataSource.WhatsNewRealDataSource
import com.mivetix.android.framework.whatsNew.domain.WhatsNewRepositoryInterface
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases
import com.mivetix.android.framework.whatsNew.presentation.WhatsNewViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val whatsNewModule = module {

    // A new real data source is built on each request from the shared preferences binding and the
    // device data source for the current environment.
    factory<WhatsNewDataSource>(named("realEnv")) {
        val preferences: SharedPreferences = get()
        val deviceDataSource: DeviceDataSource = get(environmentQualifier)
        WhatsNewRealDataSource(preferences, deviceDataSource)
    }

    // One fake instance is kept for the container's lifetime, so any state it holds carries over
    // between injections.
    single<WhatsNewDataSource>(named("fakeEnv")) {
        WhatsNewFakeDataSource()
    }

    factory<WhatsNewRepositoryInterface> {
        // Resolves whichever named data source matches environmentQualifier, so this can be the
        // fake one despite the variable name.
        val realDataSource: WhatsNewDataSource = get(environmentQualifier)
        WhatsNewRepository(realDataSource)
    }

    factory<WhatsNewUseCases> {
        WhatsNewUseCases(get())
    }

    // Each request creates a new view model.
    factory { WhatsNewViewModel(get()) }
}
