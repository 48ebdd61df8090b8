package com.mivetix.payments.presentation.ui.screen

import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle

/**
 * Contains actions that will be used by all child Activities/Fragment.
 *
 */
internal interface PaymentsActivityCallbacks {

    /**
     * Updates the title of the Toolbar with the given [ScreenTitle].
     */
    fun updateToolbarTitle(title: ScreenTitle)

}
