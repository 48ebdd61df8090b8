/*
 * Draws the account tab. It collects several view-model flows and shows either an account overview
 * with shortcut sections or the account history, plus a KYC prompt, a reset card for a corrupted
 * login, a logout dialog and a rescue message. Overview data flows from
 * accountOverviewViewModel.uiState through UpdateableContent into AccountOverview, which builds
 * cards from the fields of AccountOverviewItem. Shortcut clicks from every card go to one handler
 * built at the top level. That handler shares the saved error and logout-dialog holders with the
 * dialogs drawn further down. Warning dialogs are keyed by a saved string resource id, and 0 means
 * no dialog.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewDataItem
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewItem
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewShortcutItem
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.Pill
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.kycL2.presentation.KycCheckScreen
import com.mivetix.android.framework.kycL2.presentation.KycL2ViewModel
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.profile.ui.LogoutDialog
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import com.mivetix.android.framework.rescueMode.presentation.RescueMessage
import com.mivetix.android.framework.rescueMode.presentation.model.RescueModeSectionItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the tab. It takes no data itself: all content comes from the view models,
 * and the callbacks hand navigation that leaves this screen back to the caller. The KYC, login,
 * profile, tracker and UI-state view models default to Koin-provided instances, but the overview
 * view model must be passed in.
 */
@Composable
fun AccountOverviewPill(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    ibanFormatter: IbanFormatter = IbanFormatter(),
    accountOverviewViewModel: AccountOverviewViewModel,
    kycL2ViewModel: KycL2ViewModel = koinViewModel(),
    loginViewModel: LoginViewModel = koinViewModel(),
    profileViewModel: ProfileViewModel = koinViewModel(),
    trackerViewModel: TrackerViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    onMobileLevel3Click: () -> Unit,
    onAddMoneyClick: () -> Unit,
    onStakingClick: () -> Unit,
    onUnlinkDeviceClick: (LogoutTypeItem) -> Unit,
    openLombardLoanDisclaimer: () -> Unit,
) {
    // Collects only while the lifecycle is at least RESUMED, so the flow is not read while paused.
    // Until the first emission the screen sees UiState.Loading.
    val accountOverviewUiState by accountOverviewViewModel.uiState.collectAsStateWithLifecycle(
        initialValue = UiState.Loading,
        minActiveState = Lifecycle.State.RESUMED
    )
    // Also starts as Loading, so the KYC prompt stays hidden until the KYC flow emits a ready
    // state.
    val kycL2UiState by kycL2ViewModel.kycL2Action.collectAsStateWithLifecycle(
        initialValue = UiState.Loading,
        minActiveState = Lifecycle.State.RESUMED
    )
    // This stays null until the flow emits, and the logout dialog further down is gated on a
    // non-null value.
    val loginPersistenceType by loginViewModel.loginPersistenceType.collectAsStateWithLifecycle(
        initialValue = null,
        minActiveState = Lifecycle.State.RESUMED
    )
    // Holder whose Boolean value opens the logout dialog. It is created once here and survives
    // recreation, so the shortcut handler and the dialog block read and write the same flag.
    val showLogoutDialog = rememberSaveable(init = ShowLogoutDialogInitializer)
    // Unlike the flows above, this one is collected without lifecycle bounds and starts as null.
    // The reset card shows only once the flow emits true.
    val isLoginCorrupted by profileViewModel.isLoginCorrupted.collectAsState(null)

    // Vertical scrolling is turned off here because the overview branch applies its own
    // verticalScroll, and the history branch fills the size itself. The refresh action asks the
    // view model to reload.
    UpdateableContent(
        uiState = accountOverviewUiState,
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        onRefresh = { accountOverviewViewModel.refreshAccountOverview() },
        scrollVertically = false,
    ) { dataItem ->
        // Skip hides the prompt while the overview stays on screen.
        var isKycL2Skipped by rememberSaveable { mutableStateOf(false) }
        // Read during composition and captured, because the onStartClick lambda runs outside
        // composition and cannot read composition locals or resources.
        val kycL2UriHandler = LocalUriHandler.current
        val kycL2FormUrl = stringResource(R.string.sq_kycl2_form_url)
        // Nested inside the overview's content, so the KYC prompt is drawn only once overview data
        // has arrived. It is placed above whichever branch follows.
        UpdateableContent(
            uiState = kycL2UiState,
            showErrorMsg = false,
            fillMaxSize = false,
            scrollVertically = false,
        ) { action ->
            // NoKycL2: no check is due, so there is nothing to prompt.
            if (action != KycL2ActionItem.NoKycL2 && !isKycL2Skipped) {
                // Start opens the form URL in the browser through the safe helper. Skip only flips
                // the saved local flag; the view model is not told.
                KycCheckScreen(
                    action = action,
                    onStartClick = { kycL2UriHandler.safeOpenUri(kycL2FormUrl) },
                    onSkipClick = { isKycL2Skipped = true },
                )
            }
        }

        // The overview data decides which of the two layouts is shown.
        when (dataItem) {
            is AccountOverviewDataItem.Overview -> {
                // These values are taken from composition and handed to the click handler, which
                // runs later outside composition.
                val coroutineScope = rememberCoroutineScope()
                val uriHandler = LocalUriHandler.current
                val lifecycleOwner = LocalLifecycleOwner.current
                // The URL string is a resource template filled in with the trade base URL from the
                // shared Urls instance.
                val tradeBaskets = stringResource(
                    R.string.sq_crypto_currencies_transfers_plugin_url,
                    Urls.getInstance().tradeBase
                )
                // Saved holder for an exception. The click handler can set it, and the error
                // dialog below is visible exactly while its value is non-null.
                val errorToShow = rememberSaveable(init = ErrorToShowInitializer)
                // A fresh ScrollState is remembered here, so the scroll position belongs to this
                // branch and is lost when it switches to History.
                AccountOverview(
                    item = dataItem.overview,
                    formatter = ibanFormatter,
                    controller = navController,
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    onItemClick = ShortcutItemClickHandler(
                        navController = navController,
                        accountOverview = dataItem,
                        uiStateViewModel = uiStateViewModel,
                        coroutineScope = coroutineScope,
                        uriHandler = uriHandler,
                        cryptoAssetsTransfers = tradeBaskets,
                        onStakingClick = onStakingClick,
                        onMobileLevel3Click = onMobileLevel3Click,
                        accountOverviewViewModel = accountOverviewViewModel,
                        lifecycleOwner = lifecycleOwner,
                        openLombardLoanDisclaimer = openLombardLoanDisclaimer,
                        errorToShow = errorToShow,
                        showLogoutDialog = showLogoutDialog
                    ),
                    onAddMoneyClick = onAddMoneyClick
                )

                // Both the dismiss and the confirm action are built around the same holder that
                // controls the dialog's visibility.
                ErrorMessageDialog(
                    isVisible = errorToShow.value != null,
                    exception = errorToShow.value,
                    onDismiss = ClearErrorToShowAction(errorToShow),
                    onConfirm = ClearErrorToShowRetryAction(errorToShow)
                )
            }

            is AccountOverviewDataItem.History -> {
                // History shows no KYC-independent extras. It simply fills the available space.
                AccountHistory(data = dataItem.history, modifier = Modifier.fillMaxSize())
            }
        }
    }

    // The flag is a nullable Boolean, so the comparison with true treats null the same as false
    // and hides the card.
    if (isLoginCorrupted == true) {
        // Keyed on Unit, so the event is tracked once each time this branch enters composition. It
        // is tracked again if the flag goes false and then true.
        LaunchedEffect(Unit) {
            trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Session.LoginCorrupted)
        }

        // This card is drawn after the overview content in the same parent, not instead of it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation()
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(top = SQTheme.spacings.baseline),
                    text = stringResource(R.string.sq_account_please_reset),
                    style = SQTheme.typography.bodyRegular
                )
                Spacer(modifier = Modifier.height(SQTheme.spacings.small))
                // The click runs a ForcedLogoutAction that holds both the tracker and the login
                // view model.
                Button(
                    modifier = Modifier.padding(all = SQTheme.spacings.baseline),
                    onClick = ForcedLogoutAction(
                        trackerViewModel = trackerViewModel, loginViewModel = loginViewModel
                    ),
                    enabled = true,
                    elevation = ButtonDefaults.noElevation(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.onSurface,
                        contentColor = SQTheme.colors.core08
                    )
                ) {
                    Text(
                        text = stringResource(R.string.sq_account_redo_login),
                        color = MaterialTheme.colors.background,
                        style = SQTheme.typography.calloutMedium
                    )
                }
            }

        }
    }

    // Even when the flag is set, nothing is shown until the persistence type has loaded.
    loginPersistenceType?.let { persistenceType ->
        if (showLogoutDialog.value) {
            // Both callbacks clear the flag first, so the dialog closes before the unlink callback
            // runs, and it does not reopen on the next recomposition.
            LogoutDialog(
                loginPersistenceType = persistenceType,
                shouldUnlinkDevice = true,
                onButtonClick = {
                    showLogoutDialog.value = false
                    onUnlinkDeviceClick(it)
                },
                onDismissRequested = { showLogoutDialog.value = false }
            )
        }
    }

    // Drawn unconditionally for the BANK section, whatever state the overview is in.
    RescueMessage(section = RescueModeSectionItem.BANK)
}

/**
 * Lays out the overview top to bottom in a fixed order: IBAN pill, totals, main sections, action
 * row, recommendations, services, documents, settings and history info. Every empty list or false
 * flag removes its part.
 */
@Composable
private fun AccountOverview(
    item: AccountOverviewItem,
    formatter: IbanFormatter,
    controller: NavHostController,
    modifier: Modifier = Modifier,
    onItemClick: (AccountOverviewShortcutItem) -> Unit,
    onAddMoneyClick: () -> Unit
) {
    // Reports this screen to the tracker whenever the overview composes.
    TrackerEffect(item = TrackerScreenItem.Account.Overview)

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // The pill animates in and out with hasIban instead of being added abruptly.
        AnimatedVisibility(
            visible = item.hasIban,
            modifier = Modifier.padding(bottom = SQTheme.spacings.small)
        ) {
            // The raw IBAN is copied, not the formatted text shown. A null IBAN copies an empty
            // string.
            val clipboardManager = LocalClipboardManager.current
            Pill(
                leadingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.sq_ic_copy),
                        contentDescription = null
                    )
                },
                onPillSelected = { clipboardManager.setText(AnnotatedString(item.iban.orEmpty())) }
            ) {
                // The formatter receives the client value along with the IBAN, so the display can
                // differ per client.
                Text(text = formatter.format(item.iban.orEmpty(), item.client))
            }
        }

        // Draws nothing when there is no total to show.
        AccountOverviewTotalSectionItem(
            item = item,
            modifier = Modifier.padding(bottom = SQTheme.spacings.small)
        )
        // The main sections have no header and are skipped when the list is empty.
        AccountOverviewSections(
            sections = item.sections,
            modifier = Modifier.padding(bottom = SQTheme.spacings.baseline),
            onItemClick = onItemClick
        )
        // Open orders and transactions navigate inside the graph; add money goes to the caller.
        AccountOverviewActionRow(
            hasAddMoney = item.hasAddMoney,
            modifier = Modifier.padding(vertical = SQTheme.spacings.baseline),
            controller = controller,
            onAddMoneyClick = onAddMoneyClick
        )
        // The list is passed by position after named arguments. This compiles because it sits in
        // the third slot, which is the items parameter.
        AccountOverviewSectionWithHeaderItem(
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            titleRes = R.string.sq_account_invite_friends,
            item.recommendations,
            onItemClick = onItemClick
        )
        AccountOverviewSectionWithHeaderItem(
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            titleRes = R.string.sq_account_services,
            item.services,
            onItemClick = onItemClick
        )

        // Documents reuse the headerless card style of the main sections.
        AccountOverviewSections(
            sections = item.documents,
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            onItemClick = onItemClick
        )
        AccountOverviewSectionWithHeaderItem(
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            titleRes = R.string.sq_account_security,
            item.settings,
            onItemClick = onItemClick
        )

        // The rotation info content is a shared composable value and appears only when the account
        // has history.
        AnimatedVisibility(
            visible = item.hasAccountHistory,
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            content = AccountHistoryRotationInfo
        )
    }
}

/**
 * Draws a card of up to three rows for total, performance and daily change. Each row is gated by
 * its own flag, and the whole card by hasTotalToShow().
 */
@Composable
private fun AccountOverviewTotalSectionItem(item: AccountOverviewItem, modifier: Modifier = Modifier) {
    if (item.hasTotalToShow()) {
        Card(
            modifier = modifier.fillMaxWidth(),
            elevation = CardDefaults.noElevation()
        ) {
            Column(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                horizontalAlignment = Alignment.Start
            ) {
                if (item.hasTotal) {
                    AccountOverviewTotalSectionSingleItem(
                        titleRes = R.string.sq_account_total_value,
                        value = item.total.toString()
                    )
                    // A divider follows the total only if another row comes after it. With only a
                    // total, no divider is drawn. No divider is drawn between performance and
                    // daily change.
                    if (item.hasPerformance || item.hasDailyChange) SQDivider()
                }

                if (item.hasPerformance) {
                    AccountOverviewTotalSectionSingleItem(
                        titleRes = R.string.sq_account_performance,
                        prefixRes = item.performancePrefixDrawable,
                        value = item.performance.toString()
                    )
                }

                if (item.hasDailyChange) {
                    AccountOverviewTotalSectionSingleItem(
                        titleRes = R.string.sq_account_daily_change,
                        prefixRes = item.dailyChangePrefixDrawable,
                        value = item.dailyChange.toString()
                    )
                }
            }
        }
    }
}

/**
 * One label-and-value row. The label sits at the start and the value at the end, with an optional
 * icon just before the value.
 */
@Composable
private fun AccountOverviewTotalSectionSingleItem(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @DrawableRes prefixRes: Int = 0,
    value: String
) {
    Row(
        modifier = modifier.padding(vertical = SQTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleRes),
            color = SQTheme.colors.core03,
            style = SQTheme.typography.footnoteRegular
        )

        // The weighted spacer takes all free width, pushing the icon and value to the trailing
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        // 0 is the sentinel for "no icon", and it is also the default. For example, the total row
        // passes nothing, so only the performance and daily-change rows can show a prefix.
        if (prefixRes != 0) {
            Image(
                painter = painterResource(prefixRes),
                contentDescription = stringResource(titleRes),
                modifier = Modifier.padding(horizontal = SQTheme.spacings.small),
            )
        }

        Text(
            text = value,
            style = SQTheme.typography.titleSmallRegular
        )
    }
}

/**
 * Draws a headerless card of shortcut rows with dividers between them. It also owns the warning
 * dialog for its own rows.
 */
@Composable
private fun AccountOverviewSections(
    sections: List<AccountOverviewShortcutItem>,
    modifier: Modifier = Modifier,
    onItemClick: (AccountOverviewShortcutItem) -> Unit
) {
    // Returning before anything is remembered means an empty list leaves no saved state and no
    // empty card.
    if (sections.isEmpty()) return

    // Holds the string resource id of the warning being shown, with 0 meaning none. Each section
    // group keeps its own copy.
    var warningResToShow by rememberSaveable { mutableIntStateOf(0) }

    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // Row clicks go to the shared handler with the full item, while warning clicks only
            // set the local id.
            sections.forEachIndexed { index, item ->
                AccountOverviewSectionItem(
                    iconRes = item.iconRes,
                    labelRes = item.labelRes,
                    value = item.value,
                    warningRes = item.warningRes,
                    onClick = { onItemClick(item) },
                    onWarningClick = { warningResToShow = item.warningRes }
                )
                // Dividers go only between rows. With 3 rows, lastIndex is 2, so dividers follow
                // rows 0 and 1.
                if (index < sections.lastIndex) SQDivider()
            }
        }
    }

    // Dismissing resets the id to 0, which removes the dialog on the next recomposition.
    if (warningResToShow != 0) {
        AccountOverviewWarningMessageDialog(
            warningRes = warningResToShow,
            onDismiss = { warningResToShow = 0 }
        )
    }
}

/**
 * Shows an attention dialog for a warning string. Because of the early return, stringResource is
 * only called with a non-zero id.
 */
@Composable
private fun AccountOverviewWarningMessageDialog(@StringRes warningRes: Int, modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    if (warningRes == 0) return
    val message = stringResource(warningRes)
    // Arguments are passed by position, and onDismiss is given twice, so both dialog callbacks
    // close it the same way.
    MessageDialog(
        modifier,
        stringResource(R.string.sq_attention),
        message,
        true,
        onDismiss,
        onDismiss
    )
}


/**
 * One shortcut row: an icon, a label, an optional warning icon and an optional value at the end.
 * The whole row is clickable.
 */
@Composable
private fun AccountOverviewSectionItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    value: CharSequence?,
    @StringRes warningRes: Int,
    onClick: () -> Unit,
    onWarningClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(labelRes),
            modifier = Modifier
                .size(SQTheme.dimensions.accountOverviewSectionIconSize),
            tint = MaterialTheme.colors.primary
        )
        Text(
            modifier = Modifier
                .padding(start = SQTheme.spacings.small),
            text = stringResource(labelRes),
            style = SQTheme.typography.bodyRegular
        )
        // The warning icon has its own clickable, so a tap on it runs onWarningClick instead of
        // the row's onClick.
        if (warningRes != 0) {
            AccountOverviewWarningIcon(
                Modifier
                    .padding(start = SQTheme.spacings.small)
                    .clickable(onClick = onWarningClick)
            )
        }
        // The weighted, end-aligned text takes the remaining width, which pushes the value to the
        // right. When the value is null, the label and icons stay at the start.
        if (value != null) {
            Text(
                modifier = Modifier.weight(1f),
                text = value.toString(),
                textAlign = TextAlign.End,
                style = SQTheme.typography.titleSmallRegular
            )
        }
    }
}

/**
 * A warning icon tinted with the theme's error color. Its description reuses the attention string.
 */
@Composable
private fun AccountOverviewWarningIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.sq_ic_warning),
        contentDescription = stringResource(R.string.sq_attention),
        modifier = modifier,
        tint = MaterialTheme.colors.error
    )
}

/**
 * Action buttons spread evenly across the row. Orders and transactions are always present; add
 * money appears only when hasAddMoney is true.
 */
@Composable
private fun AccountOverviewActionRow(
    hasAddMoney: Boolean,
    modifier: Modifier = Modifier,
    controller: NavHostController,
    onAddMoneyClick: () -> Unit
) {

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        AccountOverviewActionItem(
            iconRes = R.drawable.sq_ic_open_orders,
            labelRes = R.string.sq_account_open_orders,
            onClick = { controller.navigateSafe(RouteItem.Account.Overview.Orders.route) })

        AccountOverviewActionItem(
            iconRes = R.drawable.sq_ic_transactions,
            labelRes = R.string.sq_account_transactions,
            onClick = { controller.navigateSafe(RouteItem.Account.Overview.Transactions.route) })

        // While hidden, the add-money item takes no space, so the evenly spaced arrangement holds
        // just two items.
        AnimatedVisibility(visible = hasAddMoney) {
            AccountOverviewActionItem(
                iconRes = R.drawable.sq_ic_add,
                labelRes = R.string.sq_account_add_money,
                onClick = onAddMoneyClick
            )
        }

    }

}

/**
 * A circular icon button with its label below. The label string also serves as the icon's content
 * description.
 */
@Composable
private fun AccountOverviewActionItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(
            modifier = Modifier.background(
                SQTheme.colors.container,
                shape = CircleShape
            ),
            onClick = onClick
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = stringResource(labelRes),
                tint = MaterialTheme.colors.primary
            )
        }
        Text(
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            text = stringResource(labelRes),
            style = SQTheme.typography.captionMedium
        )
    }
}


/**
 * A titled version of the section card, used for recommendations, services and settings. It keeps
 * its own warning dialog state.
 */
@Composable
private fun AccountOverviewSectionWithHeaderItem(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    items: List<AccountOverviewShortcutItem>,
    onItemClick: (AccountOverviewShortcutItem) -> Unit
) {
    // Empty lists draw neither the header nor the card, and no state is remembered.
    if (items.isEmpty()) return
    // Resource id of the warning whose dialog is open, with 0 meaning none. It is separate from
    // the state in the headerless sections.
    var selectedWarningRes by rememberSaveable { mutableIntStateOf(0) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(bottom = SQTheme.spacings.small),
            text = stringResource(titleRes),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.footnoteRegular
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.noElevation()
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Built the same way as the headerless sections, but inside a full-width card
                // under the title.
                items.forEachIndexed { index, item ->
                    AccountOverviewSectionItem(
                        iconRes = item.iconRes,
                        labelRes = item.labelRes,
                        value = item.value,
                        warningRes = item.warningRes,
                        onClick = { onItemClick(item) },
                        onWarningClick = { selectedWarningRes = item.warningRes }
                    )
                    // Same divider rule as the headerless sections: between rows only, never after
                    // the last one.
                    if (index < items.lastIndex) SQDivider()
                }
            }
        }
    }
    // The dialog is drawn outside the column, and dismissing it resets the id to 0.
    if (selectedWarningRes != 0) {
        AccountOverviewWarningMessageDialog(
            warningRes = selectedWarningRes,
            onDismiss = { selectedWarningRes = 0 }
        )
    }
}
