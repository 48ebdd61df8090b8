/*
 * Shows the card settings popup and turns view-model state into sections and callbacks. It
 * collects the restrictions, lock, error and provisioning-profile flows, and it calls
 * loadCardState once when the popup first enters composition. The layout is built from top to
 * bottom: a debit-only crypto section, a wallet section picked from the provider statuses, the
 * security rows, an optional payment-configuration section, and an HTML footer whose links open
 * through the URI handler. Lock results and error events become a toast, a return via onBack, or
 * the app-update callback. Private helpers map each provider status to drawable and string ids,
 * and the Context and FragmentActivity extensions launch another app or show the Samsung update
 * and setup dialogs.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileProviderStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.common.HtmlText
import com.mivetix.cards.presentation.extension.getActivity
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQRoundedColumn
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    model: CardSettingsViewModel = koinViewModel(),
    utils: SamsungProvisioningUtils = koinInject(),
    pageTitle: String,
    card: CardItem,
    onBack: () -> Unit,
    onPaymentSettings: () -> Unit,
    onChangePin: () -> Unit,
    onMonthlyLimit: () -> Unit,
    onCardReplacement: () -> Unit,
    onManageSubscription: () -> Unit,
    onAppUpdateRequired: () -> Unit
) {
    // When the current context does not resolve to a FragmentActivity, the composable returns at
    // once and the popup is never shown. The wallet rows below need this activity.
    val activity = LocalContext.current.getActivity() as? FragmentActivity?: return
    val uriHandler = LocalUriHandler.current

    SQPopup(
        onDismissRequest = onBack,
        backgroundColor = SQTheme.colors.background,
    ) {
        // These flows are collected inside the popup content, so their changes recompose only the
        // popup body.
        val restrictionsDataUI = model.restrictionsDataUI.collectAsState().value
        val lockCardUI = model.lockCardDataUI.collectAsState().value
        val errorEvent = model.errorEvent.collectAsState().value
        val cardRestrictions = restrictionsDataUI.data
        // Both confirmation flags are remembered across recompositions and handed to
        // SettingsScreenSecurityRows. They start as false each time the popup is composed anew.
        val lockConfirmationPopin = remember { mutableStateOf(false) }
        val blockConfirmationPopin = remember { mutableStateOf(false) }
        val provisioningProfileInfo = model.provisioningProfileInfo.collectAsState().value.data
        // A null profile info or a null status list counts as no providers, so
        // hasProviderTokenized is false and the list of providers needing action is empty, and no
        // wallet section is drawn.
        val provisioningStatuses = provisioningProfileInfo?.providersStatuses?: emptyList()
        val hasProviderTokenized = provisioningStatuses.any { it.status == ProvisioningProfileStatus.TOKENIZED }

        // Keying on Unit runs the load once for each entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            loadCardState(card, model)
        }

        // An AppUpdateRequired exception is routed to the caller's update flow; any other
        // exception shows the generic error toast.
        errorEvent?.value?.let { exception ->
            if (exception is CardExceptions.AppUpdateRequired) {
                onAppUpdateRequired()
            } else {
                ShowErrorToast(R.string.cards_error_message_title)
            }
        }

        // A null lock state means no lock request is pending, so nothing here runs.
        lockCardUI?.let { lockUI ->
            when (lockUI) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // A successful lock closes the settings popup first and then confirms the lock
                    // with a success toast.
                    onBack()
                    SQToast.showMessage(
                        LocalContext.current,
                        stringResource(R.string.cards_security_your_card_is_now_locked_message),
                        SQToastType.SUCCESS,
                        0
                    )
                }

                is Resource.Error -> {
                    if (lockUI.exception is CardExceptions.AppUpdateRequired) {
                        onAppUpdateRequired()
                    } else {
                        ShowErrorToast(R.string.cards_error_message_title)
                    }
                }

                else -> {}
            }

            // Success and Error results are cleared from the model once they have been handled
            // here. A Loading state is left in place so the final result can still arrive and be
            // processed.
            if (lockUI !is Resource.Loading) {
                model.clearLockCardRequestState()
            }
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            SQToolbar(modifier = Modifier.fillMaxWidth(), pageTitle = pageTitle, onBack = { onBack() })
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top
            ) {

                Spacer(modifier = Modifier.height(24.dp))
                // The crypto header and the payment-settings row appear only for debit cards.
                if (card.isDebit) {
                    Text(
                        text = stringResource(id = R.string.cards_settings_crypto_header),
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.footnoteMedium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    SQRoundedColumn(
                        Modifier.fillMaxWidth().wrapContentHeight()
                    ) {
                        CryptoRow(onPaymentSettings)
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // A provider that is already tokenized takes precedence: only that provider is
                // shown, and the setup list in the else branch is skipped.
                if (hasProviderTokenized) {
                    // Calling first cannot throw here, because hasProviderTokenized has just
                    // confirmed a match. When several providers are tokenized, only the earliest
                    // in the list is shown.
                    val providerStatusTokenized = provisioningStatuses.first { it.status == ProvisioningProfileStatus.TOKENIZED }
                    // For a tokenized Google provider this yields the Google wallet icon and
                    // header, and retrieveWalletsWording then gives the Google "open" title and
                    // subtitle.
                    val (wordingAssets, wordingHeader) = retrieveWalletsAssets(providerStatusTokenized)
                    val (wordingTitle, wordingSubTitle) = retrieveWalletsWording(providerStatusTokenized)
                    Text(
                        text = stringResource(id = wordingHeader),
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.footnoteMedium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    SQRoundedColumn(
                        Modifier.fillMaxWidth().wrapContentHeight()
                    ) {
                        ProvisioningButtonRow(wordingAssets, wordingTitle, wordingSubTitle, providerStatusTokenized, activity)
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                } else {
                    // Only AVAILABLE, NEEDS_UPDATE and SETUP_NOT_COMPLETED count as needing
                    // action. For example, Google AVAILABLE together with Samsung NEEDS_UPDATE
                    // gives two entries, while a provider with any other status is left out.
                    val providersWithAction = provisioningStatuses.filter { it.status == ProvisioningProfileStatus.AVAILABLE || it.status == ProvisioningProfileStatus.NEEDS_UPDATE || it.status == ProvisioningProfileStatus.SETUP_NOT_COMPLETED }
                    if (providersWithAction.isNotEmpty()) {
                        // With two or more actionable providers the generic digital-wallet header
                        // is used. With exactly one, a Google provider gets the Google header and
                        // any other provider gets the Samsung header.
                        val dynamicHeaderTitle = when {
                            providersWithAction.size > 1 -> stringResource(id = R.string.cards_digital_wallet_setting_section_title)
                            providersWithAction.firstOrNull()?.provider == ProvisioningProfileProvider.GOOGLE -> stringResource(id = R.string.cards_google_wallet_setting_section_title)
                            else -> stringResource(id = R.string.cards_samsung_wallet_setting_section_title)
                        }
                        Text(
                            text = dynamicHeaderTitle,
                            color = SQTheme.colors.core03,
                            style = SQTheme.typography.footnoteMedium
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // Each actionable provider gets its own rounded card and an 8dp gap, in
                        // the order of the status list.
                        providersWithAction.forEach { providersStatus ->
                            val (wordingTitle, wordingSubTitle) = retrieveWalletsWording(providersStatus)
                            SQRoundedColumn(
                                Modifier.fillMaxWidth().wrapContentHeight()
                            ) {
                                // The activity, card and Samsung utils are passed through so the
                                // row can start the action that matches that provider's status.
                                SamsungOrGoogleRow(providersStatus, wordingTitle, wordingSubTitle, activity, card, utils)
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }

                Text(
                    text = stringResource(id = R.string.cards_settings_security_header),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.footnoteMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The security rows share the lock state and both confirmation flags with this
                // screen, which is why lockCardUI and the remembered states are passed in rather
                // than created in the rows.
                SQRoundedColumn(Modifier.fillMaxWidth().wrapContentHeight()) {
                    SettingsScreenSecurityRows(
                        card,
                        onChangePin,
                        onMonthlyLimit,
                        lockCardUI,
                        lockConfirmationPopin,
                        onCardReplacement,
                        onManageSubscription,
                        blockConfirmationPopin,
                        model
                    )
                }

                // The configuration section is rendered only when the card has the
                // payment-configuration feature. Restrictions can still be null while loading, and
                // they are passed through as is.
                if (card.hasPaymentConfigurationFeature) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(id = R.string.cards_settings_conf_header),
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.footnoteMedium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    SQRoundedColumn(Modifier.fillMaxWidth().wrapContentHeight()) {
                        SettingsScreenRestrictionRows(cardRestrictions, model, card)
                    }
                }
            }

            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The footer string is parsed as legacy-mode HTML, and each link tap is forwarded
                // to the platform URI handler to be opened.
                HtmlText(
                    text = HtmlCompat.fromHtml(
                        stringResource(id = R.string.cards_settings_info_text),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    color = SQTheme.colors.core03,
                    linkColor = SQTheme.colors.info,
                    style = SQTheme.typography.bodyRegular,
                    textAlign = TextAlign.Center,
                    onClick = uriHandler::openUri
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * This is a composable rather than a plain function because stringResource and LocalContext can
 * only be read during composition.
 */
@Composable
private fun ShowErrorToast(
    message: Int
) {
    SQToast.showMessage(
        LocalContext.current,
        stringResource(message),
        SQToastType.ERROR,
        0
    )
}

/**
 * Starts the launcher entry of another installed package from this activity.
 */
internal fun FragmentActivity.launchIntent(packageName: String) {
    val activity = this
    try {
        // getLaunchIntentForPackage returns null when the package has no launch entry. Any
        // exception raised while starting the activity is caught, and the user sees the generic
        // error toast instead.
        activity.startActivity(activity.packageManager.getLaunchIntentForPackage(packageName))
    } catch (e: Exception) {
        val message = activity.getString(R.string.cards_error_message_title)
        SQToast.showMessage(activity, message, SQToastType.ERROR)
    }
}

/**
 * Asks the user to confirm a Samsung provisioning update. Only the OK button calls
 * updateProvisioningProfile; Cancel has a null listener and just dismisses the dialog.
 */
internal fun Context.updateSamsung(samsungProvisioningUtils: SamsungProvisioningUtils) {
    val context = this
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.cards_samsung_pay_needs_update_title)
        .setMessage(R.string.cards_samsung_pay_needs_update_description)
        .setPositiveButton(android.R.string.ok) { _, _ -> samsungProvisioningUtils.updateProvisioningProfile() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/**
 * Asks the user to finish Samsung account setup. Pressing OK calls startProvisioningProfile, and
 * Cancel only closes the dialog.
 */
internal fun Context.setupSamsungAccount(
    samsungProvisioningUtils: SamsungProvisioningUtils
) {
    val context = this
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.cards_samsung_pay_setup_not_completed_title)
        .setMessage(R.string.cards_samsung_pay_setup_not_completed_description)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            samsungProvisioningUtils.startProvisioningProfile()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/**
 * Returns a pair of the wallet icon drawable and the section header string. Any provider that is
 * not GOOGLE falls back to the Samsung assets.
 */
private fun retrieveWalletsAssets(providerStatus: ProvisioningProfileProviderStatus): Pair<Int, Int> {
    return if (providerStatus.provider == ProvisioningProfileProvider.GOOGLE) {
        Pair(R.drawable.cards_ic_google_wallet, R.string.cards_google_wallet_setting_section_title)
    } else {
        Pair(R.drawable.cards_ic_samsung_wallet, R.string.cards_samsung_wallet_setting_section_title)
    }
}

/**
 * Returns the title and subtitle string ids for a provider row. A Google provider gets "setup"
 * wording only when AVAILABLE, so Google NEEDS_UPDATE or TOKENIZED gets "open". A Samsung provider
 * gets "setup" for all three actionable statuses and "open" otherwise, so Samsung TOKENIZED gets
 * "open".
 */
private fun retrieveWalletsWording(providerStatus: ProvisioningProfileProviderStatus): Pair<Int, Int> {
    return if (providerStatus.provider == ProvisioningProfileProvider.GOOGLE) {
        when {
            providerStatus.status == ProvisioningProfileStatus.AVAILABLE -> Pair(
                R.string.cards_google_pay_setting_setup_title_button,
                R.string.cards_google_pay_setting_setup_subtitle_button
            )

            else -> Pair(
                R.string.cards_google_pay_setting_open_title_button,
                R.string.cards_google_pay_setting_open_subtitle_button
            )
        }
    } else {
        when {
            providerStatus.status == ProvisioningProfileStatus.AVAILABLE ||
                    providerStatus.status == ProvisioningProfileStatus.NEEDS_UPDATE ||
                    providerStatus.status == ProvisioningProfileStatus.SETUP_NOT_COMPLETED
            -> Pair(
                R.string.cards_samsung_pay_setting_setup_title_button,
                R.string.cards_samsung_pay_setting_setup_subtitle_button
            )

            else -> Pair(
                R.string.cards_samsung_pay_setting_open_title_button,
                R.string.cards_samsung_pay_setting_open_subtitle_button
            )
        }
    }
}
