/*
 * Declares the Koin bindings for the change-password feature, wiring a services object, a data
 * source, the repository and the use cases up to the view model. Two data sources are registered
 * under the named qualifiers fakeEnv and realEnv, and the repository receives whichever one
 * environmentQualifier names. Every binding except the event coordinator is a factory, so each
 * injection builds a new instance.
 */
package com.mivetix.android.framework.changePassword.di

import com.mivetix.android.framework.changePassword.data.api.ChangePasswordServices
import com.mivetix.android.framework.changePassword.data.ChangePasswordRepository
import com.mivetix.android.framework.changePassword.data.dataSource.ChangePasswordDataSource
import com.mivetix.android.framework.changePassword.data.dataSource.ChangePasswordFakeDataSource
import com.mivetix.android.framework.changePassword.data.dataSource.ChangePasswordRemoteDataSource
import com.mivetix.android.framework.changePassword.domain.ChangePasswordEventCoordinator
import com.mivetix.android.framework.changePassword.domain.ChangePasswordRepositoryInterface
import com.mivetix.android.framework.changePassword.domain.ChangePasswordUseCases
import com.mivetix.android.framework.changePassword.presentation.ChangePasswordViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.network.header.AuthorizationHeader

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This module provide change password module dependencies
 */
val changePasswordModule = module {
    // Services
    factory { Services.account(ChangePasswordServices::class.java) }

    // Data sources
    factory<ChangePasswordDataSource>(named("fakeEnv")) { ChangePasswordFakeDataSource() }
    // Both constructor arguments are resolved by their types, so each type must be bound in some
    // loaded Koin module or creating this data source fails at runtime.
    factory<ChangePasswordDataSource>(named("realEnv")) { ChangePasswordRemoteDataSource(get(), get()) }

    // Repository
    factory<ChangePasswordRepositoryInterface> { ChangePasswordRepository(get(environmentQualifier)) }

    // Use cases
    factory { ChangePasswordUseCases(get(), get(), get()) }
    // Declared as single, so every consumer gets one shared coordinator instance, unlike the
    // per-injection factories around it.
    single { ChangePasswordEventCoordinator() }

    // ViewModel
    factory { ChangePasswordViewModel(get()) }
}
