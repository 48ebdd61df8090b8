/*
 * Builds the securities-lending screen in Compose. LendingPill collects the lending view model's
 * UI state and passes it to UpdateableContent, which renders a revenue card, an ongoing-loans card
 * when the data asks for it, a shortcut list and a floating join control. Screen flags, the
 * current error and the disclaimer content live in rememberSaveable holders created here and
 * handed down by reference, so children write the same state this composable reads. The two
 * LendingViewModel extensions at the end turn Resource results into writes to those holders. A
 * success sets a visibility flag, and an error fills errorToShow, which drives ErrorMessageDialog.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.parseAsHtml
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingDisclaimerItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingOverviewDataItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingShortcutItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the lending screen. The join button starts visible and then follows the scroll direction
 * that UpdateableContent reports through onScrollDown. The join controls exist only when the data
 * allows joining.
 */
@Composable
fun LendingPill(
    modifier: Modifier = Modifier,
    lendingViewModel: LendingViewModel = koinViewModel(),
    trackerViewModel: TrackerViewModel = koinViewModel(),
    onQuoteClick: (ticker: String) -> Unit,
    onTradeClick: (ticker: String) -> Unit,
    onViewDocumentsClick: () -> Unit,
    onClose: () -> Unit,
) {
    // While this composable is in the composition, system back is consumed here and routed to
    // onClose instead of the default back dispatch.
    BackHandler { onClose() }

    TrackerEffect(item = TrackerScreenItem.Account.Assets.Lending)

    // Until the view model's flow emits, the screen renders UiState.Loading. Collection pauses
    // while the lifecycle is below STARTED.
    val uiState by lendingViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // Each holder is built once by its shared init factory and kept across recompositions. The
    // MutableState objects themselves are passed down, so writes from the join control or the
    // extensions below update what this screen reads.
    val showJoinButton = rememberSaveable(init = JoinButtonVisibleState)
    val errorToShow = rememberSaveable(init = ErrorToShowState)
    val isLendingActiveMessageVisible = rememberSaveable(init = LendingActiveMessageVisibleState)
    val isDisclaimerVisible = rememberSaveable(init = DisclaimerVisibleState)
    val disclaimerContent = rememberSaveable(init = DisclaimerContentState)

    UpdateableContent(
        modifier = modifier,
        uiState = uiState,
        onRefresh = lendingViewModel::refreshScreen,
        onScrollDown = { showJoinButton.value = it },
    ) { lendingOverviewData: LendingOverviewDataItem ->
        val owner = LocalLifecycleOwner.current

        // The Box stacks the scrolling column and the join control, so the control floats over the
        // content in the bottom-end corner instead of taking space in the column.
        Box(Modifier.fillMaxSize().padding(horizontal = SQTheme.spacings.baseline)) {
            // The column keeps its own scroll state, so the scroll position survives recomposition
            // when new overview data arrives.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Revenue(lendingOverviewDataItem = lendingOverviewData)
                // When showOngoingLoans is false, the card is skipped entirely and the shortcut
                // section follows the revenue card directly.
                if (lendingOverviewData.showOngoingLoans) {
                    OngoingLoansCard(
                        modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                        lendingOverviewData = lendingOverviewData,
                        lendingViewModel = lendingViewModel,
                        trackerViewModel = trackerViewModel,
                        onQuoteClick = onQuoteClick,
                        onTradeClick = onTradeClick,
                    )
                }

                // The URI handler and the about URL are read here because stringResource and
                // composition locals need a composable scope. ShortcutItemClickAction is then
                // given plain values for its click handling.
                val handler = LocalUriHandler.current
                // The URL is resolved from the data's resource id on each composition and is one
                // of the remember keys below, so a different aboutUrlRes yields a new click
                // handler.
                val aboutUrl = stringResource(id = lendingOverviewData.aboutUrlRes)
                LendingShortcutNavigationSection(
                    shortcutItems = lendingOverviewData.shortcutItems,
                    modifier = Modifier.padding(bottom = SQTheme.spacings.baseline),
                    onItemClick = remember(trackerViewModel, handler, aboutUrl, onViewDocumentsClick) {
                        // The handler is rebuilt only when the tracker, URI handler, URL or
                        // documents callback changes; otherwise recompositions reuse the same
                        // instance. It is passed where a (LendingShortcutItem) -> Unit is
                        // expected, so ShortcutItemClickAction must be invokable as that function
                        // type.
                        ShortcutItemClickAction(trackerViewModel, handler, aboutUrl, onViewDocumentsClick)
                    }
                )
            }

            // When joining is not allowed, no join control is composed at all, and scroll updates
            // to showJoinButton then have no visible effect.
            if (lendingOverviewData.canJoinToSecuritiesLending) {
                // Visibility follows showJoinButton, and the control slides vertically in and out.
                // The bottom padding of bottomBarElevationHeight keeps it above the bottom bar.
                // The content lambda builds a LendingFabAndDialogContent and immediately invokes
                // it with the AnimatedVisibilityScope receiver, so a fresh instance is created
                // whenever this lambda recomposes.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showJoinButton.value,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
                    enter = slideInVertically(initialOffsetY = HalfHeightEnterOffset),
                    exit = slideOutVertically(targetOffsetY = HalfHeightExitOffset),
                    // A class instance cannot be passed as a composable lambda (no runtime bridge)
                    content = {
                        LendingFabAndDialogContent(
                            trackerViewModel = trackerViewModel,
                            lendingOverviewData = lendingOverviewData,
                            lendingViewModel = lendingViewModel,
                            lifecycleOwner = owner,
                            isLendingActiveMessageVisible = isLendingActiveMessageVisible,
                            errorToShow = errorToShow,
                            isDisclaimerVisible = isDisclaimerVisible,
                            disclaimerContent = disclaimerContent,
                        )(this)
                    },
                )
            }
        }

        // Failures of the opt-in, disclaimer and acceptance calls end up here; closing the dialog
        // clears the error.
        ErrorMessageDialog(
            exception = errorToShow.value,
            isVisible = errorToShow.value != null,
            onDismiss = { errorToShow.value = null },
        )
    }
}

/**
 * Summary card of lending revenue: a title, a centered caption, a divider, then one row with a
 * period label on the left and the total on the right, aligned on their bottoms.
 */
@Composable
private fun Revenue(
    lendingOverviewDataItem: LendingOverviewDataItem,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline),
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.sq_securities_lending),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyMedium,
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SQTheme.spacings.small),
                text = stringResource(id = R.string.sq_revenue),
                color = SQTheme.colors.core03,
                textAlign = TextAlign.Center,
                style = SQTheme.typography.captionMedium
            )
            SQDivider(modifier = Modifier.fillMaxWidth())
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SQTheme.spacings.small),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                HtmlText(
                    modifier = Modifier
                        .padding(start = SQTheme.spacings.xSmall),
                    text = if (lendingOverviewDataItem.showSinceDate) {
                        // When showSinceDate is true, dateSinceFormatted fills the sq_since_date
                        // placeholder; otherwise the generic sq_lending_total label is used.
                        // Either string is then parsed as HTML, so markup in the resource renders
                        // as styled spans.
                        stringResource(id = R.string.sq_since_date, lendingOverviewDataItem.dateSinceFormatted)
                    } else {
                        stringResource(id = R.string.sq_lending_total)
                    }.parseAsHtml(),
                    style = SQTheme.typography.captionRegular,
                    color = SQTheme.colors.core03,
                )
                // totalRevenue is formatted by toFormattedPrice and shown with the data's
                // currency, end-aligned against the label.
                Price(
                    price = lendingOverviewDataItem.totalRevenue.toFormattedPrice(),
                    currency = lendingOverviewDataItem.currency,
                    color = SQTheme.colors.core02,
                    textAlign = TextAlign.End,
                    textStyle = SQTheme.typography.titleSmallMedium,
                )
            }
        }
    }
}

/**
 * One card listing the shortcut items in order, with a divider between neighbours and none after
 * the last. An empty list gives an empty card.
 */
@Composable
private fun LendingShortcutNavigationSection(
    shortcutItems: List<LendingShortcutItem>,
    modifier: Modifier = Modifier,
    onItemClick: (item: LendingShortcutItem) -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = CardDefaults.noElevation(),
    ) {
        Column {
            shortcutItems.forEachIndexed { index, shortcutItem ->
                LendingShortcutNavigationItem(
                    item = shortcutItem,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onItemClick
                )

                // For three items, lastIndex is 2, so dividers are drawn after indexes 0 and 1
                // only. For one item, no divider is drawn.
                if (index != shortcutItems.lastIndex) SQDivider()
            }
        }
    }
}

/**
 * The whole row is clickable and hands its own item back to onClick. The icon's content
 * description reuses the title string, so the icon and the text announce the same title.
 */
@Composable
private fun LendingShortcutNavigationItem(
    item: LendingShortcutItem,
    modifier: Modifier = Modifier,
    onClick: (item: LendingShortcutItem) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(item) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(id = item.iconRes),
            modifier = Modifier.padding(start = SQTheme.spacings.baseline),
            contentDescription = stringResource(id = item.titleRes),
            tint = MaterialTheme.colors.primary,
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SQTheme.spacings.baseline, horizontal = SQTheme.spacings.small),
            text = stringResource(id = item.titleRes),
            style = SQTheme.typography.titleSmallRegular,
        )
    }
}

/**
 * Requests opt-in through the view model's no-argument attemptOptIn and observes the result on the
 * given owner. Loading is ignored, success shows the lending-active message, and an error is
 * stored for ErrorMessageDialog to display. Nothing resets the active-message flag here.
 */
internal fun LendingViewModel.attemptOptIn(
    isLendingActiveMessageVisible: MutableState<Boolean>,
    errorToShow: MutableState<Exception?>,
    owner: LifecycleOwner
) {
    // This resolves to the member attemptOptIn, because this extension needs three arguments and
    // the call passes none.
    attemptOptIn().observeResourceOnce(owner) { resource ->
        when (resource) {
            is Resource.Loading -> {}
            is Resource.Success -> isLendingActiveMessageVisible.value = true
            is Resource.Error -> errorToShow.value = resource.exception
        }
    }
}

/**
 * Observes the view model's disclaimer on the given owner. On success, it shows the disclaimer and
 * stores its content; on error, it stores the exception for ErrorMessageDialog.
 */
internal fun LendingViewModel.getDisclaimer(
    isDisclaimerVisible: MutableState<Boolean>,
    disclaimerContent: MutableState<List<DisclaimerItem>>,
    errorToShow: MutableState<Exception?>,
    owner: LifecycleOwner
) {
    // Loading is ignored here as well. Each request observes disclaimer again on the captured
    // owner.
    disclaimer.observeResourceOnce(owner) { resource: Resource<LendingDisclaimerItem> ->
        when (resource) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                // The flag and the content are set in the same callback. The list replaces any
                // earlier disclaimer content rather than adding to it.
                isDisclaimerVisible.value = true
                disclaimerContent.value = resource.data.content
            }
            is Resource.Error -> errorToShow.value = resource.exception
        }
    }
}
