/*
 * Shows the terms welcome screen as Compose content inside a fragment. Continue navigates to the
 * form destination through JetpackNavigator. Close finishes the whole hosting activity rather than
 * popping back.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.view.EBillTaCWelcomeScreen
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme

internal class EBillTaCWelcomeFragment : Fragment() {

    /**
     * Builds the view in code, so no layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            PaymentsTheme {
                EBillTaCWelcomeScreen(
                    item = EBillTaCPresenter.getWelcomeItem(
                        onContinue = ::onContinue,
                        onClose = ::onClose,
                    )
                )
            }
        }
    }

    private fun onContinue() {
        JetpackNavigator.navigate(this, EBillTaCDestinations.ToEBillForm)
    }

    /**
     * Finishes the activity, which ends the flow for every fragment it hosts.
     */
    private fun onClose() = requireActivity().finish()
}
