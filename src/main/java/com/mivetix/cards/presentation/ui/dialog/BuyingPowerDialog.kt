/*
 * Shows a bottom-anchored dialog that breaks a card's buying power into one row per currency, then
 * an overall total and explanatory notes. It renders only when the passed item has the
 * buying-power-details flag set to true, and it keeps no visibility state of its own. Each row
 * derives a currency name from its icon link to decide whether the icon gets tinted. Both the
 * dialog's own dismissal and the close icon call the same onDismiss, so the caller must stop
 * showing it or pass null.
 */
package com.mivetix.cards.presentation.ui.dialog

import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQAsyncImage
import com.mivetix.cards.presentation.ui.view.SQDialog

/**
 * Compared case-sensitively with the file name part of a currency icon link, so "cash" or "Cash"
 * would not match and would leave the icon untinted.
 */
private const val CASH = "CASH"

@Composable
fun BuyingPowerDialog(
    item: CardItem? = null,
    onDismiss: () -> Unit,
) {
    // Returns before composing anything when item is null or the flag is false or null. Because
    // this check rules out a null item, the compiler treats item as non-null below, which is why
    // later lines use item.buyingPowers without a safe call.
    if (item?.hasBuyingPowerDetailsFeature != true) return

    // The dialog is placed at the bottom of the screen, which is why only the top corners of the
    // surface below are rounded.
    SQDialog(
        gravity = Gravity.BOTTOM,
        onDismiss = onDismiss,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        ) {
            // Padding comes before background in the chain, so the container colour is drawn
            // inside a 16dp inset and the surface colour shows in that margin.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
                    .background(SQTheme.colors.container),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title and close icon share one Box, so the title stays centred across the
                // full width no matter how wide the icon is.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(R.string.cards_buying_power_title),
                        color = SQTheme.colors.core01,
                        style = SQTheme.typography.headlineMedium,
                    )

                    // Calls the same onDismiss as the dialog itself, so closing by icon and
                    // closing through the dialog behave the same for the caller.
                    Icon(
                        modifier = Modifier.align(Alignment.CenterStart).clickable(onClick = onDismiss),
                        imageVector = SQTheme.icons.close,
                        contentDescription = null,
                        tint = SQTheme.colors.core02,
                    )
                }

                LazyColumn {
                    // A null list is treated as empty, so no rows are drawn and only the header,
                    // total and notes appear.
                    items(item.buyingPowers ?: emptyList()) { buyingPower ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 12.dp,
                                    top = 16.dp,
                                    end = 12.dp,
                                    bottom = 16.dp,
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Currency code is derived from the icon file name
                                val currencyName = with(buyingPower.currencyIconLink) {
                                    this?.substringAfterLast('/')?.substringBefore('.')
                                }
                                // A null link becomes an empty URL, and the tint is applied only
                                // when the derived name is exactly CASH. Every other currency icon
                                // keeps its own colours.
                                SQAsyncImage(
                                    modifier = Modifier.size(24.dp),
                                    imageUrl = buyingPower.currencyIconLink ?: "",
                                    placeholder = R.drawable.cards_ic_crypto_placeholder,
                                    contentScale = ContentScale.Inside,
                                    colorFilter = if (currencyName == CASH) ColorFilter.tint(SQTheme.colors.core01) else null,
                                )
                                Text(
                                    modifier = Modifier.padding(start = 12.dp),
                                    text = buyingPower.currencyDisplayName ?: "",
                                    color = SQTheme.colors.core02,
                                    style = SQTheme.typography.headlineRegular,
                                )
                            }

                            // SpaceBetween on the outer Row pushes this amount to the right edge,
                            // opposite the icon and name group.
                            Text(
                                text = buyingPower.formattedAmount,
                                color = SQTheme.colors.core02,
                                style = SQTheme.typography.headlineRegular,
                            )
                        }
                        // Drawn after every row, including the last one, so a divider always
                        // separates the list from what follows.
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = SQTheme.colors.background,
                        )
                    }
                }

                // The check is true for a null list, an empty list, or two or more entries, so the
                // total and second note are hidden only when there is exactly one entry.
                AnimatedVisibility(visible = item.buyingPowers?.size != 1) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 32.dp,
                                    top = 16.dp,
                                    end = 32.dp,
                                    bottom = 16.dp,
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                modifier = Modifier,
                                text = stringResource(R.string.cards_buying_power_in_total_text),
                                color = SQTheme.colors.core02,
                                style = SQTheme.typography.headlineRegular,
                            )

                            // Uses the item's own formatted amount rather than a sum of the rows
                            // shown above it.
                            Text(
                                modifier = Modifier,
                                text = item.formattedAmount,
                                color = SQTheme.colors.core02,
                                style = SQTheme.typography.headlineRegular,
                            )
                        }

                        Text(
                            text = stringResource(R.string.cards_buying_power_text_2),
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            color = SQTheme.colors.core03,
                            style = SQTheme.typography.bodyRegular,
                        )
                    }
                }

                // Sits outside the AnimatedVisibility, so this note appears whatever the number of
                // entries.
                Text(
                    text = stringResource(R.string.cards_buying_power_text_1),
                    modifier = Modifier.padding(16.dp),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.footnoteRegular,
                )
            }
        }
    }
}
