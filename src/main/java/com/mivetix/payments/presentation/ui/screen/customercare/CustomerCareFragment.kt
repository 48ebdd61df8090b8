/*
 * Hosts the customer care Compose screen in a Fragment. onCreateView returns a ComposeView drawing
 * CustomerCareScreen inside PaymentsTheme. onResume resets the activity title.
 */
package com.mivetix.payments.presentation.ui.screen.customercare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.screen.customercare.view.CustomerCareScreen
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme

class CustomerCareFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title is restored after another screen has changed it.
        updateTitle(requireActivity(), ScreenTitle.CUSTOMER_CARE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The screen reads its theme values from this wrapper.
            PaymentsTheme {
                CustomerCareScreen()
            }
        }
    }
}
