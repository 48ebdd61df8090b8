/*
 * Supplies Koin with a DatePickerViewModel whose only dependency, ErrorItemFactory, comes from the
 * resolving scope. Injection parameters are not read.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.datepicker.DatePickerViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object DatePickerViewModelDefinition : Function2<Scope, ParametersHolder, DatePickerViewModel> {
    /**
     * If no ErrorItemFactory is declared, scope.get throws instead of returning null.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DatePickerViewModel =
        DatePickerViewModel(scope.get<ErrorItemFactory>())
}
