/*
 * Shows a row of wallet buttons for adding a card to Google or Samsung wallet. When a card id is
 * first composed, it asks the view model to load that card's provisioning profile. It then reads
 * the provider statuses from the collected state to decide whether the row is shown and which
 * buttons it holds. A tap either opens the provisioning flow through launchProvisioningProfile or,
 * for Samsung in certain states, first shows a confirmation dialog that hands off to
 * SamsungProvisioningUtils.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getActivity
import com.mivetix.cards.presentation.ui.screen.provisioning_profile.util.launchProvisioningProfile
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun CardWalletButtonSubScreen(
    modifier: Modifier = Modifier,
    viewModel: OpenCardViewModel = koinViewModel(),
    samsungProvisioningUtils: SamsungProvisioningUtils = koinInject(),
    cardId: Long,
    limitedPan: String,
) {
    // The dialogs and launchProvisioningProfile all receive this activity; if the context does not
    // resolve to a FragmentActivity, the composable returns early and emits no UI at all.
    val activity = LocalContext.current.getActivity() as? FragmentActivity ?: return

    // Until the profile loads, data is null, so the list is empty, isVisible is false and the row
    // stays hidden.
    val provisioningProfile = viewModel.provisioningProfileInfo.collectAsState().value.data
    val availableProvisioning = provisioningProfile?.providersStatuses ?: emptyList()
    // A single TOKENIZED provider hides the whole row even when other wallets are still open. For
    // example, [GOOGLE TOKENIZED, SAMSUNG AVAILABLE] gives isVisible false.
    val alreadyProvisioned =
        availableProvisioning.any { it.status == ProvisioningProfileStatus.TOKENIZED }

    // Buttons are shown only while the card is not tokenized yet and some wallet can still be set up
    val isVisible = !alreadyProvisioned && availableProvisioning.any { it.status == ProvisioningProfileStatus.AVAILABLE || it.status == ProvisioningProfileStatus.NEEDS_UPDATE || it.status == ProvisioningProfileStatus.SETUP_NOT_COMPLETED }

    // Keyed on cardId, so the request runs once per card rather than on every recomposition; a new
    // limitedPan with the same cardId does not trigger a new request.
    LaunchedEffect(key1 = cardId) {
        viewModel.getAvailableProvisioningProfileForCard(cardId, limitedPan)
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(availableProvisioning) { providerStatus ->
                val wallet = providerStatus.provider
                val status = providerStatus.status

                // While the row fades out after a provider turns TOKENIZED, this content is still
                // composed with the new list, so this check keeps that provider's button from
                // appearing.
                if (status != ProvisioningProfileStatus.TOKENIZED) {
                    Image(
                        painter = painterResource(
                            id = if (wallet == ProvisioningProfileProvider.GOOGLE) R.drawable.cards_google_wallet_button else R.drawable.cards_samsung_wallet_button,
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(169.dp, 42.dp)
                            .clickable {
                                if (wallet == ProvisioningProfileProvider.SAMSUNG) {
                                    // NEEDS_UPDATE and SETUP_NOT_COMPLETED open a dialog first;
                                    // AVAILABLE and any other status go straight to provisioning
                                    // with the Samsung provider.
                                    when (status) {
                                        ProvisioningProfileStatus.NEEDS_UPDATE -> updateSamsung(activity, samsungProvisioningUtils)
                                        ProvisioningProfileStatus.SETUP_NOT_COMPLETED -> setupSamsungAccount(activity, samsungProvisioningUtils)
                                        else -> launchProvisioningProfile(activity, cardId, ProvisioningProfileProvider.SAMSUNG)
                                    }
                                } else {
                                    // Called without a provider argument, so
                                    // launchProvisioningProfile uses its own default for this
                                    // case.
                                    launchProvisioningProfile(activity, cardId)
                                }
                            },
                    )
                }
            }
        }
    }
}

/**
 * Confirms before calling updateProvisioningProfile. Cancel passes a null listener, so it only
 * dismisses the dialog.
 */
private fun updateSamsung(context: Context, samsungProvisioningUtils: SamsungProvisioningUtils) {
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.cards_samsung_pay_needs_update_title)
        .setMessage(R.string.cards_samsung_pay_needs_update_description)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            samsungProvisioningUtils.updateProvisioningProfile()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/**
 * Same dialog pattern; OK calls startProvisioningProfile to finish account setup. Nothing here
 * reloads the profile afterwards, so the buttons change only when the view model's state changes.
 */
private fun setupSamsungAccount(context: Context, samsungProvisioningUtils: SamsungProvisioningUtils) {
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.cards_samsung_pay_setup_not_completed_title)
        .setMessage(R.string.cards_samsung_pay_setup_not_completed_description)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            samsungProvisioningUtils.startProvisioningProfile()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
