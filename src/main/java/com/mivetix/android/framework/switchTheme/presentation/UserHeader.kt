/*
 * Composable row showing a profile entry's icon, tinted with the primary color, beside its
 * localized title. Both resources come from the ProfileItem, so the caller decides which icon
 * appears. The modifier applies to the outer row only.
 */
package com.mivetix.android.framework.switchTheme.presentation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.profile.ui.model.ProfileItem

/**
 * The theme entry as the profile menu shows it: the current theme's icon and the entry's title.
 */
@Composable
internal fun UserHeader(
    user: ProfileItem,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services read only the title text next to
        // the icon.
        Icon(
            painter = painterResource(id = user.iconRes),
            contentDescription = null,
            tint = MaterialTheme.colors.primary,
        )
        // The padding applies on all four sides of the text, which also sets the gap after the
        // icon.
        Text(
            text = stringResource(id = user.titleRes),
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            style = SQTheme.typography.titleSmallRegular,
        )
    }
}
