/*
 * Shows the approved-documents screen as a bottom sheet that is not full screen, with its Compose
 * content wrapped in the onboarding theme. The close action goes from the screen to the view
 * model, which emits GotoClose. navigate then maps that route to dismiss().
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ApprovedDocumentsDialogFragment :
    ABottomSheetDialogFragment<Unit, ProofOfResidenceRoute.ApprovedDocumentRoute>(
        isFullScreen = false
    ) {

    /**
     * Obtained through Koin's viewModel delegate.
     */
    override val viewModel by viewModel<ApprovedDocumentsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                val viewModel = this@ApprovedDocumentsDialogFragment.viewModel
                // Keying remember on the view model keeps the same function reference across
                // recompositions, so the screen does not get a new lambda each time.
                ApprovedDocumentsScreen(remember(viewModel) { viewModel::gotoClose })
            }
        }
    }

    /**
     * The sealed route type makes this when exhaustive, so a new ApprovedDocumentRoute will not
     * compile until it is handled here.
     */
    override fun navigate(route: ProofOfResidenceRoute.ApprovedDocumentRoute) {
        when (route) {
            ProofOfResidenceRoute.ApprovedDocumentRoute.GotoClose -> close()
        }
    }

    private fun close() {
        dismiss()
    }
}
