/*
 * Shows a bottom-sheet warning before an identity document scan and, when the user continues,
 * hands off to the matching scan in the host activity. The step type comes from the navigation
 * arguments and is read twice: once to render IdWarningScreen and once to pick which scan to
 * start. The screen's continue callback calls IdWarningViewModel.gotoNext, which sets a GotoNext
 * route. navigate maps that route to gotoLaunchCapture, which closes the sheet and starts the
 * scan.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.IdWarningRoute.GotoNext
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class IdWarningDialogFragment :
    ABottomSheetDialogFragment<
        IdWarningData,
        OnlineIdentificationRoute.IdWarningRoute,
        >(true) {
        override val viewModel: IdWarningViewModel by viewModel()

        private val safeArgs: IdWarningDialogFragmentArgs by navArgs()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View =
            ComposeView(requireContext()).apply {
                setContent {
                    OnboardingTheme {
                        IdWarningScreen(
                            type = safeArgs.type,
                            gotoNext = remember(viewModel) { viewModel::gotoNext },
                        )
                    }
                }
            }

        override fun navigate(route: OnlineIdentificationRoute.IdWarningRoute) {
            when (route) {
                GotoNext -> gotoLaunchCapture()
            }
        }

    private fun gotoLaunchCapture() {
        // The sheet is closed before the scan starts; the cast below throws ClassCastException if
        // the host activity is not OnlineIdentificationActivity.
        dismiss()
        (requireActivity() as OnlineIdentificationActivity).apply {
            // Any step other than these three leaves the sheet dismissed with no scan started.
            when (safeArgs.type) {
                OnlineIdentificationStep.ID_CARD -> gotoIdCardScan()
                OnlineIdentificationStep.PASSPORT -> gotoPassportScan()
                OnlineIdentificationStep.PASSPORT_SIGNATURE -> gotoPassportSignatureScan()
                else -> Unit
            }
        }
    }
}
