/*
 * Shows a bottom sheet whose Compose content displays a title and message taken from navigation
 * arguments, inside OnboardingTheme. Links tapped in that content are opened through
 * navigateToWeb, and when no app can open them an error string goes to the Koin-provided view
 * model. Routes passed to navigate are ignored.
 */
package com.mivetix.onboarding.presentation.ui.screen.linkcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.navigateToWeb
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkContentDialogFragment :
        ABottomSheetDialogFragment<Unit, LinkContentRoute>(false) {
    override val viewModel: LinkContentViewModel by viewModel()
    /**
     * Arguments are read lazily, on first access, which happens when the composable content is
     * built.
     */
    private val safeArgs by navArgs<LinkContentDialogFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ComposeView(requireContext()).apply {
                setContent {
                    OnboardingTheme {
                        LinkContentScreen(
                                safeArgs.title,
                                safeArgs.message,
                                openUrl = { url ->
                                    // Report an error when no activity can open the link
                                    context?.navigateToWeb(url) {
                                        // Runs only as navigateToWeb's fallback, so the error
                                        // message is posted just when the link could not be
                                        // opened.
                                        viewModel.postErrorMessage(context.getString(R.string.onboarding_error_no_web_browser))
                                    }
                                },
                        )
                    }
                }
            }

    /**
     * No route is acted on; every route passed in is discarded.
     */
    override fun navigate(route: LinkContentRoute) = Unit
}
