/*
 * Renders a full-width row whose icon, title and subtitle come from resource ids supplied by the
 * caller, ending in a grey right arrow. Tapping it runs an OpenWalletAppAction built from the
 * given provider status and activity.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity

import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileProviderStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.view.SQIconRow

@Composable
internal fun ColumnScope.ProvisioningButtonRow(
    buttonIcon: Int,
    buttonTitle: Int,
    buttonSubtitle: Int,
    status: ProvisioningProfileProviderStatus,
    activity: FragmentActivity,
) {
    // buttonTitle and buttonSubtitle must be string resource ids because they are resolved with
    // stringResource, and buttonIcon must be a drawable id.
    SQIconRow(
        modifier = Modifier.fillMaxWidth(),
        iconDrawableRes = buttonIcon,
        title = stringResource(buttonTitle),
        subtitle = stringResource(buttonSubtitle),
        iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
        onClick = OpenWalletAppAction(status, activity),
    )
}
