/*
 * Hosts the Compose coming-soon screen inside a classic fragment, wraps it in the app theme, and
 * sends its close action to the hosting activity's back handling.
 */
package com.mivetix.payments.presentation.ui.screen.comingsoon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.presentation.ui.screen.comingsoon.view.ComingSoonScreen
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme

class ComingSoonFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(context = requireContext()).apply {
        setContent {
            PaymentsTheme {
                ComingSoonScreen(onClose = ::onClose)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun onClose() {
        // If no activity is attached, the safe call skips this. The suppression covers the
        // deprecated onBackPressed.
        activity?.onBackPressed()
    }
}
