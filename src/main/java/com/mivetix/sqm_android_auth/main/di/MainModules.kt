/*
 * Declares a Koin module with two factories, each building a new use-case implementation per
 * request and binding it to its interface.
 */
package com.mivetix.sqm_android_auth.main.di

import extraAuth.ExtraAuthUseCases
import extraAuth.ExtraAuthUseCasesImpl
import velleZo.LoginErrorsUseCases
import velleZo.LoginErrorsUseCasesImpl
import org.koin.dsl.module

val mainModules = module {
    // get() resolves the constructor argument from the loaded Koin definitions when this factory
    // runs, and it fails if no definition matches.
    factory<LoginErrorsUseCases> {
        LoginErrorsUseCasesImpl(
            get()
        )
    }
    factory<ExtraAuthUseCases> {
        ExtraAuthUseCasesImpl()
    }
}
