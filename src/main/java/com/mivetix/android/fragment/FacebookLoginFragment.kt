/*
 * Shows an external login page in a `WebView` inside a dialog and waits for the page to navigate
 * to the configured redirect URL. The access token is then taken from that URL's fragment and
 * given to `FacebookLoginController` together with `loginFragment`, and the dialog closes.
 * `loginFragment` has to be assigned before the dialog is shown. Without it, the token is dropped
 * and the dialog just closes. Closing the dialog in any way turns off that fragment's progress
 * indicator.
 */
package com.mivetix.android.fragment

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mivetix.android.R
import com.mivetix.android.controller.FacebookLoginController
import com.mivetix.android.framework.extension.urlParametersToMap

class FacebookLoginFragment : DialogFragment() {

    var loginFragment: LoginFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater?.inflate(R.layout.fragment_facebook_login, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal, whether from a successful login or from the user closing the
        // dialog.
        loginFragment?.toggleProgress(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.let {
            val clientId = getString(R.string.facebook_client_id)
            val loginUrl = getString(R.string.facebook_login_url)
            val redirectUrl = getString(R.string.facebook_redirect_url)

            val webView = it.findViewById<View>(R.id.web_view) as WebView
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Only URLs starting with the redirect URL are checked for a token; any other
                    // URL is loaded into this same `WebView`.
                    if (url.startsWith(redirectUrl)) {
                        // The access token is carried in the fragment part of the redirect URL
                        val fragment = Uri.parse(url).fragment
                        // For example, a fragment `access_token=abc&expires_in=60` gives a map
                        // whose `access_token` entry is "abc".
                        val parameters = fragment.urlParametersToMap()
                        val accessToken = parameters["access_token"]

                        if (accessToken != null) {
                            handleSuccessFullLogin(accessToken)
                        }
                    } else {
                        view.loadUrl(url)
                    }

                    // Returning false lets the `WebView` carry on with the navigation in both
                    // branches.
                    return false
                }
            }

            // The login URL resource is a format string that takes the client id first and the
            // redirect URL second.
            webView.loadUrl(loginUrl.format(clientId, redirectUrl))
        }
    }

    internal fun handleSuccessFullLogin(token: String) {
        loginFragment?.apply {
            FacebookLoginController(this).login(token)
            dismiss()
        }

        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FacebookLoginFragment {
            return FacebookLoginFragment()
        }
    }
}
