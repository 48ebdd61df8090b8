/*
 * Function that ignores its argument and always returns null.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

private object DatePickerScreenNullKey : (Any?) -> Nothing? by { null }
