/*
 * Draws one tappable tile of an available-payment grid from a single AvailablePaymentItem: a
 * circular icon with an optional corner badge, a label of up to two lines, and an optional
 * coming-soon tag. Colors for the icon and label switch to a muted resource when
 * shouldLookAsDisabled is true. The preview puts five sample items in a three-column lazy grid to
 * show the plain, badge, coming-soon and icon-size variants side by side.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.availablepayment.model.AvailablePaymentItem

/**
 * The whole column is clickable and calls item.clickEvent whatever the disabled or coming-soon
 * flags say, since those flags only change what is drawn. The 100dp width cap makes long labels
 * wrap inside the tile instead of widening it.
 */
@Composable
internal fun AvailablePaymentItemView(item: AvailablePaymentItem, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .clickable { item.clickEvent() }
            .widthIn(max = 100.dp)
    ) {
        // An empty Spacer with padding(8.dp) on all sides takes 16dp in each direction, so this
        // leaves a 16dp gap above the icon.
        Spacer(modifier = Modifier.padding(8.dp))
        // The Box has the same 56dp size as the Surface, so aligning the badge to TopEnd puts it
        // on the tile's top-right corner. The Surface itself sits at the default TopStart.
        Box(
            modifier = Modifier.size(56.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                modifier = Modifier.size(56.dp),
                shape = CircleShape,
            ) {

                // requiredSize keeps the glyph at exactly iconSize dp even when it conflicts with
                // the constraints the 56dp Surface passes down. For example, 36 gives a 36dp icon
                // inside the 56dp circle.
                Icon(
                    painter = painterResource(id = item.iconDrawableRes),
                    contentDescription = null,
                    modifier = Modifier.requiredSize(item.iconSize.dp),
                    tint = colorResource(id = if (item.shouldLookAsDisabled) R.color.payments_core_04 else R.color.payments_brand_00),
                )
            }
            // The badge is declared after the Surface, so it is drawn over the circle rather than
            // under it. It is tinted with the error color.
            if (item.haveBadge) {
                Icon(
                    painter = painterResource(id = R.drawable.payments_red_badge),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd),
                    tint = colorResource(id = R.color.payments_error),
                )
            }

        }


        // The label uses the same muted color as the icon when disabled, and otherwise a normal
        // text color. Anything beyond two lines is ellipsized.
        Text(
            text = stringResource(id = item.labelStringRes),
            modifier = Modifier.padding(8.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.subtitle2.copy(
                color = colorResource(id = if (item.shouldLookAsDisabled) R.color.payments_core_04 else R.color.payments_core_03),
                fontSize = 13.sp, letterSpacing = (-0.25).sp, lineHeight = 18.sp
            )
        )

        // The coming-soon tag appears independently of shouldLookAsDisabled. Padding is applied
        // before background, so the rounded gray fill is inset 8dp from each side of the column's
        // capped width.
        if (item.isComingSoon) {
            Text(
                text = stringResource(id = R.string.payments_coming_soon_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .background(
                        color = colorResource(
                            id = R.color.payments_core_06
                        ), shape = RoundedCornerShape(8.dp)
                    ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.caption,
            )
        }
        // A bottom gap of 16dp, matching the top spacer, keeps rows in the grid evenly spaced.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}

/**
 * A preview-only composable that renders sample tiles, none of whose click handlers do anything.
 */
@Preview
@Composable
private fun AvailablePaymentItemViewPreview() {
    // With three fixed columns, the five items fall into a full row of three and a second row of
    // two.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        item {
            AvailablePaymentItemView(
                item = AvailablePaymentItem(
                    isVisible = true,
                    labelStringRes = R.string.payments_transfer_money,
                    iconDrawableRes = R.drawable.sq_mivetix,
                    clickEvent = {},
                    haveBadge = false,
                    isComingSoon = false,
                    iconSize = 36,
                )
            )
        }
        // The same label as the next item, but with a different icon and a 24dp size and no badge,
        // for comparison.
        item {
            AvailablePaymentItemView(
                item = AvailablePaymentItem(
                    isVisible = true,
                    labelStringRes = R.string.payments_request_money,
                    iconDrawableRes = R.drawable.wb_add_payment,
                    clickEvent = {},
                    haveBadge = false,
                    isComingSoon = false,
                    iconSize = 24,
                )
            )
        }
        // The only preview tile with a badge, using the smallest icon size, 20.
        item {
            AvailablePaymentItemView(
                item = AvailablePaymentItem(
                    isVisible = true,
                    labelStringRes = R.string.payments_request_money,
                    iconDrawableRes = R.drawable.ba_request_money,
                    clickEvent = {},
                    haveBadge = true,
                    isComingSoon = false,
                    iconSize = 20,
                )
            )
        }
        // A coming-soon variant, whose tag adds height below the label.
        item {
            AvailablePaymentItemView(
                item = AvailablePaymentItem(
                    isVisible = true,
                    labelStringRes = R.string.payments_allowances_title,
                    iconDrawableRes = R.drawable.payments_coin_icon,
                    clickEvent = {},
                    haveBadge = false,
                    isComingSoon = true,
                    iconSize = 24,
                )
            )
        }
        // A second coming-soon tile, so the bottom row shows two tags next to each other.
        item {
            AvailablePaymentItemView(
                item = AvailablePaymentItem(
                    isVisible = true,
                    labelStringRes = R.string.payments_donation_title,
                    iconDrawableRes = R.drawable.payments_donation_icon,
                    clickEvent = {},
                    haveBadge = false,
                    isComingSoon = true,
                    iconSize = 24,
                )
            )
        }
    }
}
