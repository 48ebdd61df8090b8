/*
 * Hosts the e-bill error screen as Compose content inside a fragment. The screen's single callback
 * navigates up from this fragment.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.ebill.portal.view.EBillErrorScreen

internal class EBillErrorFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {

        setContent {
            // The lambda names this@EBillErrorFragment because inside apply a bare this would be
            // the ComposeView, not the fragment that the navigator needs.
            EBillErrorScreen { JetpackNavigator.navigate(this@EBillErrorFragment, Destination.Up) }
        }
    }
}
