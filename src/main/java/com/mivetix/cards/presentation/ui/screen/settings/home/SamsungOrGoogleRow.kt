/*
 * Renders the full-width wallet row for a card. The icon is the Google wallet drawable for GOOGLE
 * and the Samsung wallet drawable for any other provider, the texts come from the given string
 * resource ids, and a tap runs SamsungOrGoogleAction. The icon and the click routing both test
 * only providerStatus.provider against GOOGLE, so they always pick the same provider.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity

import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileProviderStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.view.SQIconRow

@Composable
internal fun ColumnScope.SamsungOrGoogleRow(
    providerStatus: ProvisioningProfileProviderStatus,
    buttonTitle: Int,
    buttonSubtitle: Int,
    activity: FragmentActivity,
    card: CardItem,
    samsungProvisioningUtils: SamsungProvisioningUtils,
) {
    SQIconRow(
        modifier = Modifier.fillMaxWidth(),
        iconDrawableRes = if (providerStatus.provider == ProvisioningProfileProvider.GOOGLE) {
            R.drawable.cards_ic_google_wallet
        } else {
            R.drawable.cards_ic_samsung_wallet
        },
        title = stringResource(buttonTitle),
        subtitle = stringResource(buttonSubtitle),
        iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
        onClick = SamsungOrGoogleAction(
            providerStatus = providerStatus,
            activity = activity,
            card = card,
            samsungProvisioningUtils = samsungProvisioningUtils
        ),
    )
}
