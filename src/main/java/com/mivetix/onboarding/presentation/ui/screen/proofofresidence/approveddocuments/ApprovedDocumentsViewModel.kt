/*
 * Backs the approved-documents dialog, which has no screen data, and only turns the close request
 * into a navigation route.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

internal class ApprovedDocumentsViewModel(
    errorItemFactory: ErrorItemFactory,
) : AViewModel<Unit, ProofOfResidenceRoute.ApprovedDocumentRoute>(errorItemFactory) {

    /**
     * The screen loads nothing, so the initial data is just Unit.
     */
    override fun getInitialData() = Unit

    /**
     * Emits GotoClose, which the dialog fragment's navigate maps to dismiss().
     */
    fun gotoClose() = setRoute(ProofOfResidenceRoute.ApprovedDocumentRoute.GotoClose)
}
