/*
 * Shows a bottom sheet whose Compose screen lets the user choose SMS or email for a one-time code.
 * Taps are passed to the view model, and navigate maps each selection route to a contact type.
 * requestOtp then either opens the code-input destination or asks an input screen that is already
 * showing to request a new code. The sheet is dismissed either way.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.otp.OtpRoute
import com.mivetix.onboarding.presentation.ui.screen.otp.input.OtpInputFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OtpSelectionDialogFragment :
    ABottomSheetDialogFragment<OtpSelectionData, OtpRoute.SelectionRoute>(false) {
    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    override val viewModel: OtpSelectionViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Only the two choice callbacks are wired, and each goes straight to the view
                    // model.
                    OtpSelectionScreen(
                        gotoSms = viewModel::gotoSms,
                        gotoEmail = viewModel::gotoEmail,
                    )
                }
            }
        }

    override fun navigate(route: OtpRoute.SelectionRoute) {
        // The email route maps to EMAIL and the SMS route maps to SMS.
        when (route) {
            OtpRoute.SelectionRoute.GotoOtpWithEmail -> requestOtp(type = OtpContactTypeEntity.EMAIL)
            OtpRoute.SelectionRoute.GotoOtpWithSms -> requestOtp(type = OtpContactTypeEntity.SMS)
        }
    }

    private fun requestOtp(type: OtpContactTypeEntity) {
        // Reuse an OtpInputFragment already shown by the first top-level fragment, if any
        val otpInput = activity
            ?.supportFragmentManager
            ?.fragments?.first()
            ?.childFragmentManager
            ?.fragments
            ?.filterIsInstance<OtpInputFragment>()
            ?.firstOrNull()

        // When no input screen is found, navigation opens a new one and passes the chosen type as
        // its argument.
        if (otpInput == null) {
            val directions = OtpSelectionDialogFragmentDirections.gotoOtpInput(type = type)
            findNavController().navigate(directions)
        } else {
            // Otherwise the existing input screen is asked for a code of the new type, so no
            // second one is pushed onto the stack.
            otpInput.requestOtp(type)
        }
        // Runs in both branches, after the navigation or the request has been issued.
        dismiss()
    }
}
