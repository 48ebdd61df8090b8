/*
 * Maps a tapped lending shortcut to its action. Each handled shortcut first sends its own
 * analytics event, then either opens the single url given at construction or calls the caller's
 * onViewDocumentsClick callback.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.ui.platform.UriHandler
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingShortcutItem
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem

internal class ShortcutItemClickAction(
    private val trackerViewModel: TrackerViewModel,
    private val uriHandler: UriHandler,
    private val url: String,
    private val onViewDocumentsClick: () -> Unit
) : (LendingShortcutItem) -> Unit {
    override fun invoke(shortcut: LendingShortcutItem): Unit =
        when (shortcut) {
            // MORE_ABOUT and LEARN_ABOUT both open the same url and differ only in the event
            // tracked.
            LendingShortcutItem.MORE_ABOUT_SECURITIES_LENDING -> {
                trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.MoreAbout)
                uriHandler.safeOpenUri(url)
            }
            LendingShortcutItem.LEARN_ABOUT_SECURITIES_LENDING -> {
                trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.LearnAbout)
                uriHandler.safeOpenUri(url)
            }
            // Documents are left to the caller's callback. Any other shortcut value falls to the
            // else branch and is ignored without tracking.
            LendingShortcutItem.VIEW_DOCUMENTS -> {
                trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.ViewDocuments)
                onViewDocumentsClick()
            }
            else -> Unit
        }
}
