package com.mivetix.android.framework.authentication.di

import com.mivetix.android.framework.authentication.LoginErrorHandler
import org.koin.dsl.module

/**
 * Bindings of the app-side authentication: the handler every bank call consults on failure.
 */
val authenticationModule = module {
    single { LoginErrorHandler(secretsStorage = get()) }
}
