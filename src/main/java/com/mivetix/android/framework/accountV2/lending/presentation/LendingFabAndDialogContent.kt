/*
 * Draws the lending join button together with a disclaimer and a lending-active message dialog,
 * all driven by MutableState holders the caller passes in. A click records an analytics event and
 * then, depending on the overview data's join shortcut action, asks LendingViewModel to opt in,
 * opens a configured URL, or asks it to fetch the disclaimer. The view model calls receive those
 * same holders, and this content reads them on each recomposition to decide which dialog is shown.
 * Accepting the disclaimer leads on to an opt-in attempt, and closing the active message either
 * way refreshes the screen.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.presentation.model.JoinShortcutActionItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingOverviewDataItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.disclaimer.presentation.Disclaimer
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem

/**
 * Keeps no state of its own: every flag and content list it reads or writes belongs to the caller,
 * so anything else holding the same MutableState objects sees the same changes.
 */
internal class LendingFabAndDialogContent(
    private val trackerViewModel: TrackerViewModel,
    private val lendingOverviewData: LendingOverviewDataItem,
    private val lendingViewModel: LendingViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val isLendingActiveMessageVisible: MutableState<Boolean>,
    private val errorToShow: MutableState<Exception?>,
    private val isDisclaimerVisible: MutableState<Boolean>,
    private val disclaimerContent: MutableState<List<DisclaimerItem>>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        // The URI handler and the URL are read here in composable scope because onClick is not
        // composable and cannot use CompositionLocal or stringResource itself.
        val uriHandler = LocalUriHandler.current
        val popUpUrl = stringResource(R.string.sq_join_securities_lending_url_sqb)

        // The text slot is empty, so only the Add icon shows. The event is tracked before the
        // branch, so it is recorded even when joinShortcutAction is null and requireNotNull
        // throws.
        ExtendedFloatingActionButton(
            text = { },
            onClick = {
                trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.JoinSecuritiesLending)

                // How joining proceeds depends on the action required by the overview data
                when (requireNotNull(lendingOverviewData.joinShortcutAction)) {
                    JoinShortcutActionItem.CALL_TO_OPT_IN -> lendingViewModel.attemptOptIn(
                        isLendingActiveMessageVisible,
                        errorToShow,
                        lifecycleOwner
                    )
                    // Opens the URL directly through safeOpenUri without involving the view model.
                    JoinShortcutActionItem.SHOW_SQB_WEB_VIEW -> uriHandler.safeOpenUri(popUpUrl)
                    JoinShortcutActionItem.SHOW_SQE_DISCLAIMER ->
                        lendingViewModel.getDisclaimer(isDisclaimerVisible,
                            disclaimerContent,
                            errorToShow,
                            lifecycleOwner)
                }
            },
            icon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
            modifier = Modifier.height(SQTheme.dimensions.floatingActionButtonHeight),
            backgroundColor = SQTheme.colors.core02,
            contentColor = SQTheme.colors.core08
        )

        // The disclaimer is composed only while this flag is set, so clearing it in either
        // callback removes the disclaimer on the next recomposition.
        if (isDisclaimerVisible.value) {
            // The flag is cleared before the accept request starts, so the disclaimer closes at
            // once. A successful accept goes on to the same opt-in call as CALL_TO_OPT_IN, an
            // error is stored in errorToShow, and Loading is ignored.
            Disclaimer(
                disclaimerItems = disclaimerContent.value,
                onAccept = {
                    trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.AcceptDisclaimer)
                    isDisclaimerVisible.value = false
                    lendingViewModel.acceptDisclaimer().observeResourceOnce(lifecycleOwner) { resultAcceptDisclaimer ->
                        when (resultAcceptDisclaimer) {
                            is Resource.Success -> lendingViewModel.attemptOptIn(
                                isLendingActiveMessageVisible,
                                errorToShow,
                                lifecycleOwner
                            )
                            is Resource.Error -> errorToShow.value = resultAcceptDisclaimer.exception
                            is Resource.Loading -> Unit
                        }
                    }
                },
                onReject = {
                    trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.CancelDisclaimer)
                    isDisclaimerVisible.value = false
                }
            )
        }

        // Always composed, with visibility passed in as a parameter. Confirm and dismiss act
        // identically: both hide the message and refresh the screen.
        MessageDialog(
            text = stringResource(R.string.sq_lending_active_dialog_description),
            isVisible = isLendingActiveMessageVisible.value,
            title = stringResource(R.string.sq_lending_active_dialog_title),
            onConfirm = {
                isLendingActiveMessageVisible.value = false
                lendingViewModel.refreshScreen()
            },
            onDismiss = {
                isLendingActiveMessageVisible.value = false
                lendingViewModel.refreshScreen()
            }
        )
    }
}
