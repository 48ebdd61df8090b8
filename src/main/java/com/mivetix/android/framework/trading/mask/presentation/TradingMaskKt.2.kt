package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem

// Card with an optional message on top and the bid and ask blocks side by side below it.
@Composable
fun BidAskBlocks(
    fullquote: TradingMaskFullquoteItem,
    modifier: Modifier = Modifier
) {
    Card(
        elevation = CardDefaults.noElevation(),
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

        ) {
            // Only the message is centred; the Column's Start alignment still applies to the
            // bid/ask row. Toggling hasMessage animates the message in or out instead of making
            // the row jump.
            AnimatedVisibility(
                visible = fullquote.hasMessage,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
            ) {
                BidAskMessage(fullquote)
            }

            // fillMaxWidth with SpaceBetween pushes bid to the left edge and ask to the right,
            // whatever their widths.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = SQTheme.spacings.baseline,
                        vertical = SQTheme.spacings.small
                    )
            ) {

                // A bid is what a seller receives, so it takes the sell colour; Start keeps its
                // text against the left edge.
                BidAskBlock(
                    titleRes = R.string.sq_bid,
                    value = fullquote.bid,
                    color = SQTheme.colors.sell01,
                    sizeTitleRes = R.string.sq_bid_size,
                    size = fullquote.bidSize,
                    time = fullquote.bidTime,
                    horizontal = Alignment.Start
                )

                // Mirrors the bid block with the buy colour and End alignment.
                BidAskBlock(
                    titleRes = R.string.sq_ask,
                    value = fullquote.ask,
                    color = SQTheme.colors.buy01,
                    sizeTitleRes = R.string.sq_ask_size,
                    size = fullquote.askSize,
                    time = fullquote.askTime,
                    horizontal = Alignment.End
                )
            }
        }
    }
}
