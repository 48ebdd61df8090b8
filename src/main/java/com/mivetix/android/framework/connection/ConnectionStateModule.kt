package com.mivetix.android.framework.connection

import com.mivetix.android.framework.connection.presentation.ConnectionStateViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The connection banner's view model (ConnectionState in SQFramework).
 */
val connectionStateModule = module {
    viewModel { ConnectionStateViewModel(androidContext()) }
}
