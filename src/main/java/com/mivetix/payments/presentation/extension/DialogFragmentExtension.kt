package com.mivetix.payments.presentation.extension

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog unless the manager has already saved its state, when a transaction would
 * throw.
 */
internal fun DialogFragment.safeShow(fragmentManager: FragmentManager) {
    if (!fragmentManager.isStateSaved) show(fragmentManager, this::class.java.simpleName)
}

/**
 * Makes the dialog window as wide as the screen.
 */
internal fun DialogFragment.setFullWidth() {
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
