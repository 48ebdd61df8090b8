/*
 * Draws one theme-trading card from a ThemeTradingItem. The card is a full-width box filled with
 * the item's color, with the item's remote image cropped to cover it and a centered column of text
 * drawn on top. ThemeTrading is the entry point. It uses ThemesTradingLabel for each centered,
 * full-width line of text and ThemeTradingTermRiskLabel for the term and risk icon-and-text pairs,
 * which sit side by side in one row. All text and icons share the single theme color
 * themeTradingTextIcon.
 */
package com.mivetix.android.framework.themesTrading.list.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

@Composable
fun ThemeTrading(
    modifier: Modifier = Modifier,
    themeTrading: ThemeTradingItem,
) {
    // The box's height comes from the column's content, and the background color shows wherever
    // the image is not drawn or is transparent.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(themeTrading.color))
    ) {
        // matchParentSize sizes the image to the box after the other children are measured, so the
        // image never sets the card's height. Crop fills the box and trims any overflow.
        AsyncImage(
            modifier = Modifier
                .matchParentSize(),
            model = themeTrading.imageUrl,
            contentDescription = themeTrading.imageTitle,
            contentScale = ContentScale.Crop,
        )
        // Because the column is declared after the image, it is drawn over it.
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline)
        ) {
            ThemesTradingLabel(
                text = themeTrading.title,
                style = SQTheme.typography.titleLargeMedium
            )
            ThemesTradingLabel(
                text = themeTrading.categories,
                style = SQTheme.typography.bodyMedium
            )
            // The row is centered inside the column and its items are top-aligned, so a pair whose
            // text wraps to two lines still lines up at the top with the other pair.
            Row(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
                verticalAlignment = Alignment.Top,
            ) {
                ThemeTradingTermRiskLabel(
                    iconRes = themeTrading.termDrawableRes,
                    textRes = themeTrading.termLabelRes
                )

                ThemeTradingTermRiskLabel(
                    iconRes = themeTrading.riskDrawableRes,
                    textRes = themeTrading.riskLabelRes
                )
            }
            // The prefix and the formatted value are joined with one space, so a prefix "A" and a
            // value "B" show as "A B".
            ThemesTradingLabel(
                text = "${themeTrading.performancePrefix} ${themeTrading.formattedPerformance}",
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                style = SQTheme.typography.titleLargeMedium
            )
            ThemesTradingLabel(
                text = stringResource(R.string.sq_one_month_return),
                style = SQTheme.typography.captionRegular
            )
        }
    }
}

@Composable
private fun ThemeTradingTermRiskLabel(
    modifier: Modifier = Modifier,
    style: TextStyle = SQTheme.typography.bodyMedium,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
) {
    // The icon and text link to each other's facing edges and to the parent's top and bottom, so
    // each is vertically centered in the layout. The text's start padding sets the gap between
    // them.
    ConstraintLayout(modifier = modifier) {
        val (iconRef, textRef) = createRefs()
        Icon(
            modifier = Modifier
                .size(SQTheme.dimensions.themesTradingTermRiskIconSize)
                .constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(textRef.start)
                },
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = textRes),
            tint = SQTheme.colors.themeTradingTextIcon
        )
        Text(
            modifier = Modifier
                .padding(start = SQTheme.spacings.xSmall)
                .constrainAs(textRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(iconRef.end)
                },
            text = stringResource(id = textRes),
            color = SQTheme.colors.themeTradingTextIcon,
            style = style,
        )
    }
}

@Composable
private fun ThemesTradingLabel(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = SQTheme.typography.footnoteRegular
) {
    // fillMaxWidth together with center alignment centers the text across the whole card width,
    // whatever its length. The caller's modifier is applied before fillMaxWidth.
    Text(
        modifier = modifier.fillMaxWidth(),
        text = text,
        textAlign = TextAlign.Center,
        color = SQTheme.colors.themeTradingTextIcon,
        style = style
    )
}
