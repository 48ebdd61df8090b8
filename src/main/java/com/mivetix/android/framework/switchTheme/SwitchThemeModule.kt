/*
 * Registers a Koin factory that builds a new SwitchThemeViewModel with the resolved DeviceUseCases
 * on every request.
 */
package com.mivetix.android.framework.switchTheme

import com.mivetix.android.framework.switchTheme.presentation.SwitchThemeViewModel
import org.koin.dsl.module

val switchThemeModule = module(createdAtStart = false) {
    factory { SwitchThemeViewModel(deviceUseCases = get()) }
}
