/*
 * Provides the view model for the link-content route; it keeps no data of its own.
 */
package com.mivetix.onboarding.presentation.ui.screen.linkcontent

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class LinkContentViewModel(
    errorItemFactory: ErrorItemFactory
) : AViewModel<Unit, LinkContentRoute>(errorItemFactory) {

    /**
     * The screen has no data, so Unit is returned at once.
     */
    override fun getInitialData(): Unit? = Unit
}
