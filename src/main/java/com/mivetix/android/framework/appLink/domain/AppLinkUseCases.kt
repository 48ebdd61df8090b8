package com.mivetix.android.framework.appLink.domain

import android.net.Uri
import com.mivetix.android.framework.bugReport.domain.BugReportUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Turns links to the public web site into the app's deep links. A link is followed only once the
 * app shows its main screens, so start gates (entity, terms, consent) are passed first.
 */
class AppLinkUseCases(
    private val appLinkRepository: AppLinkRepositoryInterface,
    private val appLinkFullquoteUseCase: AppLinkFullquoteUseCase,
    private val appLinkNewsUseCase: AppLinkNewsUseCase,
    private val bugReportUseCases: BugReportUseCases,
) {
    /** Emits the deep link for the web link once, when the app is on its main screens. */
    fun handleAppLink(link: String): Flow<String> = flow {
        val deepLink = toDeepLink(link)
        if (deepLink == null) {
            bugReportUseCases.sendLog("App link without destination: $link")
            return@flow
        }
        appLinkRepository.isRootScreen().first { it }
        emit(deepLink)
    }

    /** True for web links to pages the app does not show itself. */
    fun shouldOpenAppLinkOnBrowser(link: String): Boolean = isWebLink(link) && toDeepLink(link) == null

    fun destinationChanged(isRootScreen: Boolean) = appLinkRepository.setIsRootScreen(isRootScreen)

    private fun toDeepLink(link: String): String? {
        if (!isWebLink(link)) return null
        val uri = Uri.parse(link)
        return appLinkFullquoteUseCase(uri) ?: appLinkNewsUseCase(uri)
    }

    private fun isWebLink(link: String): Boolean {
        val scheme = Uri.parse(link).scheme
        return scheme == "https" || scheme == "http"
    }
}
