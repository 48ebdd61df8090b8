package com.mivetix.android.framework.disclaimer

import com.mivetix.android.framework.disclaimer.data.api.DisclaimerServices
import com.mivetix.android.framework.disclaimer.presentation.DisclaimerViewModel
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each injection gets a new service instance. Callers must pass the disclaimer content as a
 * parameter when obtaining the ViewModel.
 */
internal val disclaimerModule = module {

    // Services
    factory { Services.trading(DisclaimerServices::class.java) }

    // ViewModels
    viewModel { (content: List<DisclaimerItem>) -> DisclaimerViewModel(content) }
}
