/*
 * Shows the app-update Compose screen inside the Payments theme and sets the host toolbar title to
 * the customer care title on every resume. When the screen's callback fires, it opens the Play
 * Store details page in a browser for the app ID passed in the fragment arguments.
 */
package com.mivetix.payments.presentation.ui.screen.appupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.presentation.extension.openBrowser
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme

internal class AppUpdateFragment : Fragment() {

    companion object {
        /**
         * Argument key for the package id that is appended to the Play Store URL.
         */
        const val APP_ID = "APP_ID"
    }

    override fun onResume() {
        super.onResume()
        // Uses the safe call, so the title is only updated while the fragment is attached to an
        // Activity.
        activity?.updateTitle(ScreenTitle.CUSTOMER_CARE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                PaymentsTheme {
                    AppUpdateScreen {
                        // Arguments are read when the callback runs. requireArguments throws if
                        // the fragment has none, and a missing APP_ID yields null, so no browser
                        // is opened.
                        requireArguments().getString(APP_ID, null)?.let { appId ->
                            requireContext().openBrowser("https://play.google.com/store/apps/details?id=$appId")
                        }
                    }
                }
            }
        }
    }
}
