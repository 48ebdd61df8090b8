/*
 * Draws a confirmation card for a transfer step, with a title, a two-part description and a
 * right-aligned pair of text buttons. The card holds no state of its own and only forwards taps to
 * the lambdas it receives: cancel goes to onBackClick and the transfer button to onStartTransfer.
 * A preview renders it with an empty device list and no-op handlers.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem

import kotlin.collections.emptyList

@Composable
internal fun MobileLevel3TransferDialog(
    mobileLevel3Devices: List<MobileLevel3DeviceItem>,
    onStartTransfer: () -> Unit,
    onBackClick: () -> Unit
) {
    // The two description strings are read separately and joined with a line break, so they show
    // as two lines inside one Text rather than as two separately padded Text elements.
    val description = stringResource(id = R.string.sq_l3_transfer_description_1) +
        "\n" +
        stringResource(id = R.string.sq_l3_transfer_description_2)
    // The card spans the full width minus baseline padding on each side, and noElevation keeps it
    // flat.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both texts get top and horizontal baseline padding, so the title and the description
            // share a left edge and have even vertical gaps.
            Text(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                text = stringResource(id = R.string.sq_l3_transfer_title),
                style = SQTheme.typography.titleSmallMedium
            )

            Text(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                text = description,
                style = SQTheme.typography.bodyRegular
            )
            // Arrangement.End pushes the buttons to the right edge, and children keep their call
            // order, so cancel sits left of the transfer button.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = onBackClick,
                    modifier = Modifier.padding(
                        top = SQTheme.spacings.small,
                        end = SQTheme.spacings.small
                    )
                ) {
                    Text(text = stringResource(id = R.string.sq_l3_cancel_btn_text))
                }
                TextButton(
                    onClick = onStartTransfer,
                    modifier = Modifier.padding(
                        top = SQTheme.spacings.small,
                        end = SQTheme.spacings.small
                    )
                ) {
                    Text(text = stringResource(id = R.string.sq_l3_transfer_btn_text))
                }
            }
        }
    }
}

@Preview
@Composable
private fun MobileLevel3TransferPreview() {
    // The final empty lambda is passed as a trailing lambda, so it binds to onBackClick, while the
    // middle one fills onStartTransfer.
    MobileLevel3TransferDialog(
        emptyList(),
        {}
    ) {}
}
