package com.mivetix.payments.presentation.extension

import android.app.Activity
import com.mivetix.payments.presentation.ui.screen.PaymentsActivityCallbacks
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle

/**
 * Sets the toolbar title when the activity is the payments activity; other hosts have no payments
 * toolbar.
 */
internal fun Activity.updateTitle(titleFactory: ScreenTitle) {
    (this as? PaymentsActivityCallbacks)?.updateToolbarTitle(titleFactory)
}

@JvmName("updateTitleOf")
internal fun updateTitle(activity: Activity, titleFactory: ScreenTitle) = activity.updateTitle(titleFactory)
