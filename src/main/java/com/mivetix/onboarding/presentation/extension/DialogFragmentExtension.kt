/*
 * Shows a dialog tagged with its simple class name, unless a fragment with that tag already
 * exists, so repeated calls don't stack duplicates.
 */
package com.mivetix.onboarding.presentation.extension

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal fun DialogFragment.safeShow(fragmentManager: FragmentManager) {
    val name = this::class.java.simpleName
    val isDialogAlreadyShown = fragmentManager.fragments.any { it.tag == name }
    if (!isDialogAlreadyShown) {
        this.show(fragmentManager, name)
    }
}
