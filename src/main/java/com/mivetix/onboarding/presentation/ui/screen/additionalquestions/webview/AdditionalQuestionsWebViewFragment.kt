/*
 * Shows a WebView inside a Compose screen for the additional-questions flow and turns page
 * navigation into success or error intents on the view model. The view model is created with the
 * param and clarification id read from the host activity. Once its data holds a param,
 * onViewCreated builds the WebView, which loads the param URL. Each history update is checked
 * against the listed host prefixes and the error and completed paths, and the view model answers
 * with routes that navigate() maps to loading, success or customer care.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.presentation.extension.containsNullable
import com.mivetix.onboarding.presentation.extension.hideKeyboard
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.takeIfNotBlank
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.AdditionalQuestionsActivity
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.AdditionalQuestionsRoute
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.screen.base.TrackerScreen
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AdditionalQuestionsWebViewFragment :
    AFragment<AdditionalQuestionsWebViewData, AdditionalQuestionsRoute.WebViewRoute>() {

    /**
     * The view model receives one pair of param and clarification id, and both are null when the
     * fragment is not attached to an AdditionalQuestionsActivity.
     */
    override val viewModel by viewModel<AdditionalQuestionsWebViewViewModel> {
        parametersOf(param to clarificationId)
    }

    /**
     * Re-read from the activity on each access rather than cached.
     */
    private val param get() = (activity as? AdditionalQuestionsActivity)?.getParam()

    private val clarificationId get() = (activity as? AdditionalQuestionsActivity)?.getClarificationId()

    /**
     * Read from the current view model data on every access, so URL checks always use the latest
     * param; null while data or param is missing.
     */
    private val completedPath get() = viewModel.data?.param?.completedPath

    private val errorPath get() = viewModel.data?.param?.errorPath

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    val data by viewModel.liveData.observeAsState()
                    val error by viewModel.liveError.observeErrorDataState(
                        viewModel::onAction, viewModel::clearError
                    )
                    AdditionalQuestionsWebViewScreen(
                        data,
                        error,
                        webView,
                        {
                            // The screen's back action goes through the activity's back
                            // dispatcher, so any registered back callbacks run first.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewData = viewModel.data
        // Without a param nothing is built here; the GotoLoadUrl route can build the WebView
        // later.
        if (viewData?.param != null) {
            gotoLoadUrl()
        }
    }

    /**
     * Set by goBack and consumed by the next doUpdateVisitedHistory call.
     */
    private var rememberGoBack = false

    /**
     * Returns false until the WebView has been built.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() ?: false

    fun goBack() {
        rememberGoBack = true
        webView?.goBack()
    }

    /**
     * Built lazily by gotoLoadUrl and then reused.
     */
    var webView: WebView? = null

    private fun buildWebView(): WebView {
        val webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // The error intent is raised before the default handling runs.
                viewModel.intentError()

                super.onReceivedSslError(view, handler, error)
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?,
            ) {
                // Credentials are passed to the handler only when the requested host matches an
                // entry and the data carries credentials.
                viewModel.data?.takeIf { isTrustedAuthHost(host) }?.let {
                    it.credentials?.let { credentials: CredentialsEntity ->
                        handler?.proceed(
                            credentials.username,
                            credentials.password
                        )
                    }
                }

                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                if (rememberGoBack) {
                    // After a goBack that lands on about:blank there is no page left to show, so
                    // the whole activity is closed.
                    if (url == "about:blank") {
                        // Close
                        activity?.finish()
                    }

                    // Cleared whatever the URL was, so only the first history update after goBack
                    // is checked.
                    rememberGoBack = false
                }

                // A null URL becomes an empty string, which fails every non-empty host entry and
                // so raises an error when the list is not empty.
                handledUrl(url ?: "")

                super.doUpdateVisitedHistory(view, url, isReload)
            }

            private fun handledUrl(url: String): Boolean {
                // The error check runs first, so a URL containing both the error and completed
                // paths counts as an error; blank paths become null through takeIfNotBlank before
                // matching.
                if (!isTrustedHost(url) || url.containsNullable(errorPath.takeIfNotBlank())) {
                    viewModel.intentError()
                    return true
                }

                if (url.containsNullable(completedPath.takeIfNotBlank())) {
                    viewModel.intentSuccess()
                    return true
                }

                return false
            }

            private fun isTrustedHost(url: String): Boolean {
                return viewModel.data?.trustedHosts.orEmpty().let {
                    // Empty means all trusted
                    it.isEmpty() || it.any { trustedHost ->
                        url.startsWith(trustedHost) && (url.length == trustedHost.length ||
                            trustedHost.endsWith("/") || url[trustedHost.length] in "/?#:")
                    }
                }
            }

            // Compares the host case-insensitively with the host parsed from each entry; an entry
            // without a scheme has no parsed host, so the whole entry is compared, e.g.
            // "a.example" matches "A.EXAMPLE".
            private fun isTrustedAuthHost(host: String?): Boolean {
                return viewModel.data?.trustedHosts.orEmpty().let {
                    // Empty means all trusted
                    it.isEmpty() || it.any { trustedHost ->
                        host != null &&
                            host.equals(Uri.parse(trustedHost).host ?: trustedHost, ignoreCase = true)
                    }
                }
            }
        }

        val webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Every progress change is forwarded so the screen can show loading state.
                viewModel.intentSetWebViewProgress(newProgress)
                super.onProgressChanged(view, newProgress)
            }
        }

        return WebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Listener
            this.webViewClient = webViewClient
            this.webChromeClient = webChromeClient

            // Content
            settings.javaScriptEnabled = true

            // Loading starts as soon as the WebView is built; without a URL it stays empty.
            viewModel.data?.param?.url?.let {
                loadUrl(it)
            }
        }
    }

    private fun gotoLoadUrl() {
        // Guard so repeated GotoLoadUrl routes keep the existing WebView and its history.
        if (webView == null) {
            webView = buildWebView()
        }
    }

    private fun gotoSuccess() {
        // Hide keyboard before moving on
        view?.hideKeyboard()
        findNavController().navigate(
            AdditionalQuestionsWebViewFragmentDirections.gotoSuccess()
        )
    }

    /**
     * The error screen is tracked before navigating; the cast throws if the activity is not an
     * ATrackedActivity.
     */
    private fun gotoCustomerCare() {
        (requireActivity() as ATrackedActivity).trackScreen(TrackerScreen.AdditionalQuestions.Error)
        // Hide keyboard before moving on
        view?.hideKeyboard()
        findNavController().navigate(
            AdditionalQuestionsWebViewFragmentDirections.gotoCustomerCare()
        )
    }

    /**
     * The when covers each WebViewRoute, so a new route must be added here.
     */
    override fun navigate(route: AdditionalQuestionsRoute.WebViewRoute) {
        when (route) {
            AdditionalQuestionsRoute.WebViewRoute.GotoLoadUrl -> gotoLoadUrl()
            AdditionalQuestionsRoute.WebViewRoute.GotoSuccess -> gotoSuccess()
            AdditionalQuestionsRoute.WebViewRoute.GotoCustomerCare -> gotoCustomerCare()
        }
    }
}
