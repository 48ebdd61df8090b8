/*
 * Draws one list row in Compose: an optional leading icon, a title and subtitle stacked beside it,
 * an optional bottom divider, and at most one trailing element. The trailing element is picked in
 * priority order: loader, then arrow icon, then switch. All parts sit in a single
 * ConstraintLayout, where the text stretches from the leading icon to whichever trailing element
 * was drawn. The end-anchor choice for the text therefore repeats the same priority chain as the
 * trailing branch. A disabled row gets a container background, faded content and no click
 * handling.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Drawable parameters use -1 to mean "draw nothing". A null isToggleEnabled means no switch, while
 * true or false is the switch's checked state. The row itself responds to taps only when onClick
 * is non-null and isEnabled is true.
 */
@Composable
fun SQIconRow(
    modifier: Modifier,
    @DrawableRes iconDrawableRes: Int = -1,
    title: String? = null,
    subtitle: String? = null,
    @DrawableRes iconArrowDrawableRes: Int = -1,
    iconRightColor: Color = SQTheme.colors.core05,
    titleColor: Color = SQTheme.colors.core02,
    subtitleColor: Color = SQTheme.colors.core03,
    isDividerVisible: Boolean = false,
    isToggleEnabled: Boolean? = null,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    onToggleChange: ((Boolean) -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {

    // A disabled row paints the theme container colour behind itself and fades everything with
    // ContentAlpha.disabled, which is applied after the background in the modifier chain.
    val backgroundColor = if(!isEnabled) SQTheme.colors.container else Color.Transparent
    val alpha = if (!isEnabled) ContentAlpha.disabled else 1f

    ConstraintLayout(
        modifier = modifier
            .background(backgroundColor)
            .alpha(alpha)
            .clickable (enabled = onClick != null && isEnabled){
                if (isEnabled) onClick?.invoke()
            }
    ) {
        // All seven references are created on every composition so the constraint blocks below can
        // name any of them, whichever parts are actually drawn.
        val (iconRef, titleRef, subtitleRef, arrowRef, loaderRef, dividerRef, toggleRef) = createRefs()

        // The leading icon is a fixed 24dp square, vertically centred and inset 20dp from the
        // start edge.
        if (iconDrawableRes != -1) {
            Image(
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .constrainAs(iconRef) {
                        start.linkTo(parent.start, margin = 20.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                painter = painterResource(iconDrawableRes),
                contentDescription = null
            )
        }

        // Loading replaces the trailing element entirely, so the arrow and switch are hidden while
        // the loader spins in the same 16dp-from-end slot.
        if (isLoading) {
            SQCircularProgressIndicator(
                modifier = Modifier
                    .requiredSize(24.dp)
                    .constrainAs(loaderRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 16.dp)
                    },
                color = SQTheme.colors.brand00
            )
        } else {
            // The arrow wins over the switch. For example, passing both an arrow drawable and
            // isToggleEnabled = true shows only the arrow.
            if (iconArrowDrawableRes != -1) {
                Icon(
                    painter = painterResource(iconArrowDrawableRes),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(arrowRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end, margin = 16.dp)
                        bottom.linkTo(parent.bottom)
                    },
                    tint = iconRightColor
                )
            } else if (isToggleEnabled != null) {
                // The switch shows isToggleEnabled as given and only forwards changes. Its
                // position changes only when the caller passes a new value, and with a null
                // onToggleChange a tap reports nowhere.
                SQSwitch(
                    modifier = Modifier.constrainAs(toggleRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 16.dp)
                    },
                    checked = isToggleEnabled,
                    onCheckedChange = { onToggleChange?.invoke(it) }
                )
            }
        }

        title?.let { text ->
            Text(
                modifier = Modifier
                    .constrainAs(titleRef) {
                        // fillToConstraints limits the text width to the space between its start
                        // and end anchors, so a long title wraps instead of running under the
                        // trailing element.
                        width = Dimension.fillToConstraints
                        start.linkTo(iconRef.end, margin = 12.dp)
                        top.linkTo(parent.top, margin = 12.dp)
                        // This anchor must follow the same loading, arrow, switch order as the
                        // trailing branch above. Otherwise the text would link to a reference with
                        // nothing drawn in it.
                        end.linkTo(
                            if (isLoading) {
                                loaderRef.start
                            } else if (iconArrowDrawableRes != -1) {
                                arrowRef.start
                            } else if (isToggleEnabled != null) {
                                toggleRef.start
                            } else {
                                parent.end
                            }, margin = 8.dp
                        )

                    },
                text = text,
                color = titleColor,
                style = SQTheme.typography.bodyRegular
            )
        }

        subtitle?.let { text ->
            Text(
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        width = Dimension.fillToConstraints
                        start.linkTo(iconRef.end, margin = 12.dp)
                        // The subtitle hangs directly under the title with no gap. Its 12dp bottom
                        // margin, together with the title's 12dp top margin, sets the row's
                        // vertical padding.
                        top.linkTo(titleRef.bottom)
                        end.linkTo(
                            if (isLoading) {
                                loaderRef.start
                            } else if (iconArrowDrawableRes != -1) {
                                arrowRef.start
                            } else if (isToggleEnabled != null) {
                                toggleRef.start
                            } else {
                                parent.end
                            }, margin = 8.dp
                        )
                        // The divider is pinned to the parent bottom, so dividerRef.bottom and
                        // parent.bottom are the same edge. Either branch leaves the subtitle 12dp
                        // above the row's bottom.
                        bottom.linkTo(
                            if (isDividerVisible) {
                                dividerRef.bottom
                            } else {
                                parent.bottom
                            }, margin = 12.dp
                        )
                    },
                text = text,
                color = subtitleColor,
                style = SQTheme.typography.captionMediumRegular
            )
        }

        // The divider is a 1dp line inset 20dp on both sides, drawn at half alpha over the row's
        // bottom edge.
        if (isDividerVisible) {
            Divider(
                modifier = Modifier
                    .constrainAs(dividerRef) {
                        width = Dimension.fillToConstraints
                        start.linkTo(parent.start, margin = 20.dp)
                        end.linkTo(parent.end, margin = 20.dp)
                        bottom.linkTo(parent.bottom)
                    }
                    .height(1.dp),
                color = SQTheme.colors.core06.copy(alpha = 0.5f)
            )
        }
    }
}


@Preview(showSystemUi = false)
@Composable
fun SQIconRowPreview() {
    // This preview shows a row with an arrow and no switch, so the text ends 8dp before the arrow.
    SQIconRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container),
        iconDrawableRes = R.drawable.cards_icon_btc,
        title = "Crypto payment settings",
        subtitle = "Manage card crypto payment methods",
        iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
        isDividerVisible = true,
        isToggleEnabled = null,
        isLoading = false,
        onToggleChange = null,
        onClick = {}
    )
}


@Preview(showSystemUi = false)
@Composable
fun SQIconRowPreviewWithToggleEnabled() {
    // The overlong subtitle shows text wrapping before the switch when it is on.
    SQIconRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container),
        iconDrawableRes = R.drawable.cards_icon_btc,
        title = "Crypto payment settings",
        subtitle = "Manage card crypto payment methods toooooooooooo long",
        isDividerVisible = true,
        isToggleEnabled = true,
        isLoading = false,
        onToggleChange = null,
        onClick = {}
    )
}


@Preview(showSystemUi = false)
@Composable
fun SQIconRowPreviewWithToggleDisabled() {
    // This preview shows the same long-text row with the switch in the off state.
    SQIconRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container),
        iconDrawableRes = R.drawable.cards_icon_btc,
        title = "Crypto payment settings",
        subtitle = "Manage card crypto payment methods toooooooooooo long",
        isDividerVisible = true,
        isToggleEnabled = false,
        isLoading = false,
        onToggleChange = null,
        onClick = {}
    )
}
