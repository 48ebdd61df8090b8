/*
 * Passes link handling and destination changes through to the use cases. The only state it holds
 * is the job of the link being resolved.
 */
package com.mivetix.android.framework.appLink.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.appLink.domain.AppLinkUseCases
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class AppLinkViewModel(
    private val appLinkUseCase: AppLinkUseCases,
) : ViewModel() {

    /** The link being resolved; a newer link cancels it. */
    var handleAppLinkJob: Job? = null

    /**
     * The flow suspends until the root-screen flag is true, and emits nothing for links without a
     * destination.
     */
    fun handleAppLink(link: String): Flow<String> = appLinkUseCase.handleAppLink(link)

    fun shouldOpenAppLinkOnBrowser(link: String): Boolean = appLinkUseCase.shouldOpenAppLinkOnBrowser(link)

    /**
     * Feeds the flag that pending handleAppLink flows wait on.
     */
    fun destinationChanged(isInMainNavigationGraph: Boolean) = appLinkUseCase.destinationChanged(isInMainNavigationGraph)
}
