/*
 * Date callback that takes a LocalDate and does nothing with it.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import org.threeten.bp.LocalDate

internal object DatePickerScreenIgnoreDate : (LocalDate) -> Unit by {}
