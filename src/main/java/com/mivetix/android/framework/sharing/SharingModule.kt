/*
 * Registers Koin bindings that build a new SharingUseCases on each lookup and pass it into
 * SharingViewModel.
 */
package com.mivetix.android.framework.sharing

import com.mivetix.android.framework.sharing.domain.SharingUseCases

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sharingModule = module {
    factory { SharingUseCases(get()) }
    viewModel { SharingViewModel(get()) }
}
