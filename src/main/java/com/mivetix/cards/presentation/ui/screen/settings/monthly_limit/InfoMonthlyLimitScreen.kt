/*
 * Shows a full-screen popup with how much of the monthly card limit has been spent. Its parts are
 * a legend row, the spent and limit amounts with currency, a percentage progress bar, a caption
 * picked by comparing the spent amount with the limit and the maximum limit, and a bottom button
 * that leads to changing the limit. Four nullable fields of the item gate the whole screen. The
 * onBack callback serves both popup dismissal and the toolbar back action, while onModify is wired
 * only to the button.
 */
package com.mivetix.cards.presentation.ui.screen.settings.monthly_limit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.toFormattedAmount
import com.mivetix.cards.presentation.model.monthly_limit.MonthlyLimitInfoItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQLinearProgressIndicator
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

import kotlin.math.roundToInt

/**
 * Returns without emitting anything if any of spentAmount, currency, limit or maxLimit is null, so
 * callers see an empty composition rather than a partial screen. The remaining values are non-null
 * locals for the rest of the body.
 */
@Composable
internal fun InfoMonthlyLimitScreen(
    modifier: Modifier = Modifier,
    item: MonthlyLimitInfoItem,
    onModify: () -> Unit,
    onBack: () -> Unit,
) {
    // Nothing is shown until all values are available
    val spentAmount = item.spentAmount ?: return
    val currency = item.currency ?: return
    val limit = item.limit ?: return
    val maxLimit = item.maxLimit ?: return

    // Dismissing the popup and pressing the toolbar back arrow both go through onBack, so the
    // caller handles one close path.
    SQPopup(onDismissRequest = onBack, backgroundColor = SQTheme.colors.background) {
        // The outer Box lets the primary button be aligned to the bottom independently of the
        // top-aligned column it overlays.
        Box(
            modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SQToolbar(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp), pageTitle = stringResource(id = R.string.cards_monthly_limit_screen_title), onBack = onBack)

                Column(
                    modifier = Modifier.padding(32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // SpaceBetween pushes the legend label to the left edge and the title text to
                    // the right edge, matching the amounts row below.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A 24dp corner radius on a 12dp box rounds it fully, so it draws as a
                            // small brand-coloured dot marking the spent portion.
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .clip(RoundedCornerShape(24.dp))
                                    .background(SQTheme.colors.brand00)
                            )
                            Text(
                                modifier = Modifier.padding(start = 8.dp),
                                text = stringResource(R.string.cards_settings_update_monthly_limit_info_spent_amount_text),
                                style = SQTheme.typography.captionMediumMedium,
                                color = SQTheme.colors.core03
                            )
                        }

                        // The right-hand label reuses the screen title string to caption the limit
                        // amount shown beneath it.
                        Text(
                            text = stringResource(R.string.cards_monthly_limit_screen_title),
                            style = SQTheme.typography.captionMediumMedium,
                            color = SQTheme.colors.core03
                        )
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    // The spent amount sits on the left under the legend label and the limit on
                    // the right under the title, each with a medium-weight number followed by the
                    // currency in regular weight.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

                        Text(
                            color = SQTheme.colors.core02,
                            text = buildAnnotatedString {
                                withStyle(style = SQTheme.typography.bodyMedium.toSpanStyle()) {
                                    append(spentAmount.toFormattedAmount())
                                }
                                append(" ")
                                withStyle(style = SQTheme.typography.bodyRegular.toSpanStyle()) {
                                    append(currency)
                                }
                            }
                        )

                        Text(
                            color = SQTheme.colors.core02,
                            text = buildAnnotatedString {
                                withStyle(style = SQTheme.typography.bodyMedium.toSpanStyle()) {
                                    // The limit is an integer (10000 in the preview), so it is
                                    // turned into a BigDecimal to share the same formatter as the
                                    // spent amount.
                                    append(limit.toBigDecimal().toFormattedAmount())
                                }
                                append(" ")
                                withStyle(style = SQTheme.typography.bodyRegular.toSpanStyle()) {
                                    append(currency)
                                }
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // The progress is a whole-number percentage. For example, 5000 spent of a
                    // 10000 limit gives 5000 / 10000 * 100 = 50.0, which rounds to 50. The value
                    // is not clamped, so spending past the limit yields more than 100.
                    SQLinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 12.dp,
                        progress = (spentAmount.toDouble() / limit.toDouble() * 100).roundToInt()
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = when (spentAmount.toInt()) {
                            maxLimit -> stringResource(R.string.cards_settings_update_monthly_limit_max_reached_caption)
                            limit -> stringResource(R.string.cards_settings_update_monthly_limit_reached_caption)
                            else -> stringResource(R.string.cards_settings_update_monthly_limit_info_caption)
                        },
                        style = SQTheme.typography.footnoteRegular,
                        color = SQTheme.colors.core03
                    )
                }
            }

            // The button stays enabled only while the truncated spent amount is below maxLimit.
            // For example, 99.9 becomes 99, which is enabled with a maxLimit of 100, while 100.4
            // becomes 100, which is disabled.
            SQPrimaryButton(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(16.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.cards_settings_update_monthly_limit_info_text_button),
                isEnabled = spentAmount.toInt() < maxLimit,
                onClick = { onModify() }
            )
        }
    }
}

/**
 * With these sample values the bar shows 50, the caption is the general info text because 5000
 * equals neither 100 nor 10000, and the button is disabled because 5000 is not below maxLimit 100.
 */
@Preview(showBackground = false, showSystemUi = false, name = "Alert Card Expiration")
@Composable
fun InfoMonthlyLimitScreenPreview() {
    InfoMonthlyLimitScreen(
        item = MonthlyLimitInfoItem(
            maxLimit = 100,
            minLimit = 30000,
            currency = "CHF",
            limit = 10000,
            spentAmount = 5000.0.toBigDecimal()
        ),
        onModify = {},
        onBack = {}
    )
}
