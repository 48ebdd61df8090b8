/*
 * Koin bindings for the inspiration tab: InspirationTabUseCases is built anew on each lookup with
 * two dependencies Koin resolves, and InspirationTabViewModel receives one.
 */
package com.mivetix.android.framework.inspiration

import com.mivetix.android.framework.inspiration.root.domain.InspirationTabUseCases
import com.mivetix.android.framework.inspiration.root.presentation.InspirationTabViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val inspirationModule = module {
    factory { InspirationTabUseCases(get(), get()) }

    viewModel { InspirationTabViewModel(get()) }
}
