package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.productVariation.ui.ProductVariation
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem

@Composable
fun TradingMaskTopBar(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                style = SQTheme.typography.titleMediumRegular
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    tint = LocalContentColor.current,
                    painter = painterResource(id = R.drawable.ui_ic_chevron_left),
                    contentDescription = stringResource(R.string.TradingMask_Action_NavigateUp)
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation()
    )
}

@Composable
fun QuoteHeader(
    fullquote: TradingMaskFullquoteItem,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val spacings = SQTheme.spacings
        val (firstLeft, firstRight) = createRefs()
        val (secondLeft, secondRight) = createRefs()

        // SpreadInside pins the first item to the start and the last to the end, putting the spare
        // width between them; both rows use the same xs margins so their left and right columns
        // line up.
        val headerRow = createHorizontalChain(firstLeft, firstRight, chainStyle = ChainStyle.SpreadInside)
        constrain(headerRow) {
            start.linkTo(parent.start, margin = spacings.xs)
            end.linkTo(parent.end, margin = spacings.xs)
        }
        val footerRow = createHorizontalChain(secondLeft, secondRight, chainStyle = ChainStyle.SpreadInside)
        constrain(footerRow) {
            start.linkTo(parent.start, margin = spacings.xs)
            end.linkTo(parent.end, margin = spacings.xs)
        }

        Text(
            modifier = Modifier.constrainAs(firstLeft) {
                top.linkTo(parent.top, margin = spacings.small)
                end.linkTo(firstRight.start, margin = spacings.xs)
            },
            text = fullquote.name ?: fullquote.symbol,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = SQTheme.typography.titleSmallRegular
        )
        // Medium alpha dims the symbol so the name stays the primary text.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Text(
                modifier = Modifier
                    .constrainAs(firstRight) {
                        // Aligning on the baseline keeps the smaller symbol on the same text line
                        // as the larger name, whatever their font sizes.
                        baseline.linkTo(firstLeft.baseline)
                        start.linkTo(firstLeft.end, margin = spacings.xs)
                    },
                text = fullquote.symbol,
                style = SQTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Price(
            modifier = Modifier.constrainAs(secondLeft) {
                // The price row hangs below the name only; the symbol sets no vertical position.
                top.linkTo(firstLeft.bottom, margin = spacings.xs)
                end.linkTo(secondRight.start, margin = spacings.xs)
            },
            text = fullquote.lastReadableValue ?: "",
            currency = fullquote.currency,
            style = SQTheme.typography.titleLargeMedium
        )
        ProductVariation(
            fullquote,
            modifier = Modifier
                .constrainAs(secondRight) {
                    // The variation is baseline-aligned with the larger price so both read as one
                    // line.
                    baseline.linkTo(secondLeft.baseline)
                    start.linkTo(secondLeft.end, margin = spacings.xs)
                }
        )
    }
}
