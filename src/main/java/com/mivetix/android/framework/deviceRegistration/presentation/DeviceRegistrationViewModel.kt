/*
 * Lets the UI start a device-detail update without suspending; the work runs in viewModelScope, so
 * it is cancelled once this ViewModel is cleared.
 */
package com.mivetix.android.framework.deviceRegistration.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.deviceRegistration.domain.DeviceRegistrationUseCases
import kotlinx.coroutines.launch

internal class DeviceRegistrationViewModel(private val deviceRegistrationUseCases: DeviceRegistrationUseCases) : ViewModel() {
    fun updateDeviceDetails() {
        viewModelScope.launch { deviceRegistrationUseCases.updateDeviceDetails() }
    }
}
