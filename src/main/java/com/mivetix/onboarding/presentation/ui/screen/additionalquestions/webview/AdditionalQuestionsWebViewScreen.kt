/*
 * Renders the additional-questions web view screen inside the shared onboarding surface. The
 * header has a back action, plus a reload action when data has a param. The error view is fed by
 * errorData, and the caller's WebView is embedded as the content. A translucent loader overlays
 * the page while loading. The caller creates and owns the WebView, so this composable only
 * displays and reloads it.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview

import android.webkit.WebView
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

@Composable
fun AdditionalQuestionsWebViewScreen(
    data: AdditionalQuestionsWebViewData? = AdditionalQuestionsWebViewData(),
    errorData: ErrorData? = null,
    webView: WebView? = null,
    onBack: () -> Unit = {},
) {
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_additional_questions_header_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (data?.param != null) {
                        // Reload acts directly on the caller's WebView. If webView is null, the
                        // button still shows but a click does nothing.
                        IconButton(onClick = { webView?.reload() }) {
                            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                        }
                    }
                },
            )
        },
        errorView = {
            ErrorView(data = errorData)
        },
        content = {
            webView?.let {
                // The factory hands back the existing instance instead of building a new view, so
                // page state lives outside this composable.
                AndroidView(factory = { webView })
            }
            // Overlay the loader while content loads or the page has not finished rendering
            if (data?.contentState.isLoading || (data != null && data.webViewProgress < AdditionalQuestionsWebViewData.MAX_PROGRESS)) {
                LoadingView(halfTransparent = true)
            }
        },
    )
}
