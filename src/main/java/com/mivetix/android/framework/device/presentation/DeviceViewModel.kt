package com.mivetix.android.framework.device.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.device.domain.DeviceUseCases
import kotlinx.coroutines.flow.Flow

class DeviceViewModel(
    deviceUseCases: DeviceUseCases,
) : ViewModel() {

    /** Follows every theme change, so the app can recompose in the chosen theme. */
    val isAppInDarkTheme: Flow<Boolean> = deviceUseCases.isAppInDarkTheme()
}
