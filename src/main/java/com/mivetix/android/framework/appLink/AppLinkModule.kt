/*
 * Koin module that wires the app-link feature, from an in-memory root-screen data source through a
 * repository and use cases up to AppLinkViewModel.
 */
package com.mivetix.android.framework.appLink

import com.mivetix.android.framework.appLink.data.AppLinkIsRootScreenInMemoryDataSource
import com.mivetix.android.framework.appLink.data.AppLinkIsRootScreenLocalDataSource
import com.mivetix.android.framework.appLink.data.AppLinkRepository
import com.mivetix.android.framework.appLink.domain.AppLinkFullquoteUseCase
import com.mivetix.android.framework.appLink.domain.AppLinkNewsUseCase
import com.mivetix.android.framework.appLink.domain.AppLinkRepositoryInterface
import com.mivetix.android.framework.appLink.domain.AppLinkUseCases
import com.mivetix.android.framework.appLink.presentation.AppLinkViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appLinkModule =
    module {
        // Registered as a single, so every repository created by the factory below shares one
        // in-memory instance, and its state lasts as long as the Koin container.
        single<AppLinkIsRootScreenLocalDataSource> { AppLinkIsRootScreenInMemoryDataSource() }
        factory<AppLinkRepositoryInterface> {
            AppLinkRepository(isRootScreenLocalDataSource = get())
        }
        factory { AppLinkFullquoteUseCase() }
        factory { AppLinkNewsUseCase() }
        // Koin resolves the four arguments by the constructor's parameter types. Because this is a
        // single, any factory-built dependencies are created only once, on first request.
        single { AppLinkUseCases(get(), get(), get(), get()) }
        viewModel { AppLinkViewModel(appLinkUseCase = get()) }
    }
