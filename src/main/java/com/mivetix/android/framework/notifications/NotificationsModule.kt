/*
 * Wires the notifications feature into Koin, from a data source up to the view model. Two data
 * sources are registered under name qualifiers, and the repository picks one through
 * environmentQualifier. The use cases take that repository plus other use cases, and the view
 * model takes the use cases.
 */
package com.mivetix.android.framework.notifications

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.notifications.data.ManageNotificationsRepository
import com.mivetix.android.framework.notifications.data.dataSource.ManageNotificationsDataSource
import com.mivetix.android.framework.notifications.data.dataSource.ManageNotificationsFakeDataSource
import com.mivetix.android.framework.notifications.data.dataSource.ManageNotificationsRealDataSource
import com.mivetix.android.framework.notifications.domain.ManageNotificationsRepositoryInterface
import com.mivetix.android.framework.notifications.domain.ManageNotificationsUseCases
import com.mivetix.android.framework.notifications.ui.ManageNotificationsViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every binding is a factory, so each lookup builds a new instance and no object is shared between
 * consumers.
 */
val notificationsModule = module(createdAtStart = false) {

    // The repository resolves by qualifier, so environmentQualifier must equal "fakeEnv" or
    // "realEnv", or Koin finds no definition.
    factory<ManageNotificationsDataSource>(named("fakeEnv")) {
        ManageNotificationsFakeDataSource()
    }
    factory<ManageNotificationsDataSource>(named("realEnv")) {
        // get() needs a Context binding somewhere in the loaded modules.
        ManageNotificationsRealDataSource(context = get())
    }

    factory<ManageNotificationsRepositoryInterface> {
        val dataSource = get<ManageNotificationsDataSource>(qualifier = environmentQualifier)
        ManageNotificationsRepository(manageNotificationsDataSource = dataSource)
    }

    // Each get() resolves by its parameter type, so all four dependencies need bindings in loaded
    // modules.
    factory {
        ManageNotificationsUseCases(
            manageNotificationsRepository = get(),
            alertsUseCases = get(),
            regulatoryAuthorityUseCases = get(),
            whiteLabelUseCases = get()
        )
    }

    factory {
        ManageNotificationsViewModel(
            manageNotificationsUseCases = get(),
            alertsUseCases = get()
        )
    }
}
