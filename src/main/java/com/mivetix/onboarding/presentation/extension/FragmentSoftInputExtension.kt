package com.mivetix.onboarding.presentation.extension

import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * The keyboard pans the screen instead of resizing it.
 */
@Suppress("DEPRECATION")
fun Fragment.setSoftInputModeAdjustPan() {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

/**
 * The screen is resized to make room for the keyboard.
 */
@Suppress("DEPRECATION")
fun Fragment.setSoftInputModeAdjustResize() {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
