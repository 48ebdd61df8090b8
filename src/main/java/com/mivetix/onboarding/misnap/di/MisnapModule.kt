/*
 * A Koin module that lets MisnapCaptureViewModel be injected, with its one constructor argument
 * resolved from the Koin graph.
 */
package com.mivetix.onboarding.misnap.di

import com.mivetix.onboarding.misnap.ui.MisnapCaptureViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val misnapModule: Module = module {
    viewModel { MisnapCaptureViewModel(get()) }
}
