/*
 * Koin module describing how the container builds shared helpers, use-case bundles and view
 * models; each get() resolves a dependency by type when the object is requested.
 */
package com.mivetix.android.framework.common

import com.mivetix.android.framework.common.domain.SQBottomBarUseCases
import com.mivetix.android.framework.common.domain.SQFrameworkUseCases
import com.mivetix.android.framework.common.presentation.DisplaySpecifications
import com.mivetix.android.framework.common.presentation.DisplaySpecificationsInterface
import com.mivetix.android.framework.common.presentation.PostFinanceViewModel
import com.mivetix.android.framework.common.ui.viewmodel.SQBottomBarViewModel
import com.mivetix.android.framework.common.ui.viewmodel.SQFrameworkViewModel
import com.mivetix.android.framework.common.ui.viewmodel.SQTopBarViewModel
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val commonModule: Module = module {
    // factory creates a fresh instance on every request, so callers share no state.
    factory {
        CoroutineDispatchersProvider()
    }
    factory { ClassLoaderHelper() }
    viewModel { SQTopBarViewModel(get()) }

    factory { SQBottomBarUseCases(get()) }
    viewModel { SQBottomBarViewModel(get()) }

    factory { SQFrameworkUseCases(get(), get(), get(), get(), get()) }
    viewModel { SQFrameworkViewModel(get()) }

    viewModel { PostFinanceViewModel(get()) }

    // Bound to the interface type, so lookups must use DisplaySpecificationsInterface; one
    // instance lives as long as the container.
    single<DisplaySpecificationsInterface> {
        DisplaySpecifications(
            get()
        )
    }

    // Declared as single, not viewModel, so every requester gets the same instance.
    single {
        UiStateViewModel(
            get(),
            get()
        )
    }
}
