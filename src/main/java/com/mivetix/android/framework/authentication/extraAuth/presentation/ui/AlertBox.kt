/*
 * Draws a rounded alert card with an icon next to an optional title and optional body text, all
 * styled from SQTheme. The outer Box paints the outline and the container fill in one shared
 * shape. Inside it, a Row holds a fixed-size icon, a small gap and a weighted Column of text. The
 * spacing in the Column changes with which of the two strings are non-null. A private preview
 * renders the three combinations of title and content.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
fun AlertBox(
    modifier: Modifier = Modifier,
    borderColor: Color,
    @DrawableRes iconRes: Int,
    iconTint: Color = Color.Unspecified,
    titleString: String? = null,
    contentString: String? = null
) {
    // Border and background use the same small rounded shape, so the fill lines up with the
    // outline. Padding comes last in the chain, so it insets the content inside the painted area
    // rather than outside it.
    Box(
        modifier = modifier
            .border(
                width = SQTheme.dimensions.alertBorderWidth,
                color = borderColor,
                shape = SQTheme.shapes.smallRoundedCornerShape
            )
            .background(
                color = SQTheme.colors.container,
                shape = SQTheme.shapes.smallRoundedCornerShape
            )
            .padding(SQTheme.dimensions.alertBoxPadding),
        contentAlignment = Alignment.Center,
    ) {
        // This padding adds to the Box padding above, so the icon and text sit two alertBoxPadding
        // steps in from the border.
        Row(modifier = Modifier.padding(SQTheme.dimensions.alertBoxPadding)) {
            // requiredSize keeps the icon at alertIconSize even if the Row's constraints would
            // make it smaller or larger.
            Icon(
                modifier = Modifier.requiredSize(SQTheme.dimensions.alertIconSize),
                painter = painterResource(id = iconRes),
                tint = iconTint,
                // We already have content description bound to the text fields
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(SQTheme.spacings.small))
            // A weight of 1f gives the Column all width left after the icon and spacer, so long
            // text wraps inside the card instead of pushing past it.
            Column(
                modifier = Modifier
                    .weight(weight = 1f)
                    .alignByBaseline()

            ) {
                // The top gap is alertBoxTextPadding when a title is shown and xxSmall otherwise,
                // so the content-only preview starts with the xxSmall gap.
                Spacer(
                    modifier = Modifier.height(
                        if (titleString == null) SQTheme.spacings.xxSmall else SQTheme.dimensions.alertBoxTextPadding
                    )
                )
                titleString?.let {
                    Text(
                        text = titleString,
                        color = SQTheme.colors.core02,
                        style = SQTheme.typography.bodyMedium
                    )
                }
                // The separating gap is added only when both texts are present, so a lone title or
                // lone content has no trailing space.
                if (titleString != null && contentString != null) {
                    Spacer(modifier = Modifier.height(SQTheme.spacings.small))
                }
                contentString?.let {
                    Text(
                        text = contentString,
                        color = SQTheme.colors.core02,
                        style = SQTheme.typography.bodyRegular
                    )
                }
            }
        }
    }
}

/**
 * Previews title only, title with tinted icon and content, and content only, all with the error
 * border color.
 */
@Composable
@Preview
private fun AlertBoxPreview() {
    Column {
        AlertBox(
            modifier = Modifier.padding(16.dp),
            borderColor = MaterialTheme.colors.error,
            iconRes = R.drawable.sq_validation_error,
            titleString = "Test"
        )
        AlertBox(
            modifier = Modifier.padding(16.dp),
            borderColor = MaterialTheme.colors.error,
            iconRes = R.drawable.sq_ic_snackbar_warning,
            iconTint = SQTheme.colors.warning,
            titleString = "Test title",
            contentString = "This is a longer string for the description."
        )
        AlertBox(
            modifier = Modifier.padding(16.dp),
            borderColor = MaterialTheme.colors.error,
            iconRes = R.drawable.sq_validation_error,
            contentString = "This is a longer string for the description."
        )
    }
}
