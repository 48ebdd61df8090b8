/*
 * Renders a stateless Compose dialog asking the user to confirm a transfer. The dialog shows a
 * title, two descriptions, a list of devices (app version and device id) and a confirm action and
 * a close action. A Box layers the card column first and the icon row second, so the icon draws
 * above the card's upper area. The caller supplies the device list and both click callbacks. The
 * callbacks run only on their button's click, and the function keeps no state of its own.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.transfer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem

/**
 * The function only lays out content. onStartTransfer and onBackClick are handed straight to the
 * two buttons, so any navigation or dismissal on click is up to the caller.
 */
@Composable
fun MobileLevel3TransferDialogV2(
    mobileLevel3Devices: List<MobileLevel3DeviceItem>,
    onStartTransfer: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Box children stack in declaration order from the top-start corner. The icon Row below is
    // declared after the Column, so it is drawn over the card rather than pushing it down.
    Box(
        modifier = Modifier.padding(SQTheme.spacings.baseline),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            // This spacer shifts the card down by half of ml3IconSize. The icon row, which starts
            // at the Box top, then overlaps the card's top edge instead of sitting fully above it.
            Spacer(modifier = Modifier.height(SQTheme.dimensions.ml3IconSize / 2))
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = SQTheme.shapes.mediumRoundedCornerShape,
                elevation = CardDefaults.noElevation(),
            ) {
                Column {
                    // A matching half-icon spacer inside the card, plus the baseline spacer below
                    // it, keeps the title clear of the part of the icon that overlaps the card.
                    Spacer(modifier = Modifier.height(SQTheme.dimensions.ml3IconSize / 2))
                    Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
                    Text(
                        text = stringResource(R.string.sq_l3_transfer_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SQTheme.spacings.baseline),
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.titleSmallMedium,
                    )
                    Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
                    Text(
                        text = stringResource(R.string.sq_l3_transfer_description_1),
                        modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                        style = SQTheme.typography.bodyRegular,
                    )
                    Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
                    // Padding is applied both before and after the background. The first padding
                    // insets the tinted rounded box from the card edges. The second keeps the
                    // device text off the box's inner edges.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = SQTheme.spacings.baseline)
                            .fillMaxWidth()
                            .background(
                                SQTheme.colors.background,
                                shape = SQTheme.shapes.mediumRoundedCornerShape,
                            )
                            .padding(SQTheme.spacings.baseline),
                        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
                    ) {
                        // Each device gives one Text, with rows spaced by the small spacing. An
                        // empty list still draws the padded background box, just with no rows in
                        // it.
                        items(mobileLevel3Devices) {
                            Text(
                                text = getDeviceDetails(it),
                                modifier = Modifier.fillMaxWidth(),
                                style = SQTheme.typography.bodyRegular,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
                    Text(
                        text = stringResource(R.string.sq_l3_transfer_description_2),
                        modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                        style = SQTheme.typography.bodyRegular,
                    )
                    Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
                    // requiredHeight forces the button to buttonHeight even if the parent's
                    // constraints would allow a different height. The background comes from the
                    // sq_core02 colour resource rather than the theme default.
                    Button(
                        onClick = onStartTransfer,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SQTheme.spacings.baseline)
                            .requiredHeight(SQTheme.dimensions.buttonHeight),
                        elevation = ButtonDefaults.noElevation(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.sq_core02),
                        ),
                        content = ComposableSingletonsMobileLevel3TransferDialogV2.transferButtonLabel,
                    )
                    // align(CenterHorizontally) is available here because the button is a direct
                    // child of the card's Column. It centres the close action while the confirm
                    // button above fills the width.
                    TextButton(
                        onClick = onBackClick,
                        modifier = Modifier
                            .padding(horizontal = SQTheme.spacings.baseline)
                            .align(Alignment.CenterHorizontally),
                        content = ComposableSingletonsMobileLevel3TransferDialogV2.closeButtonLabel,
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The contentDescription gives screen readers the level-3 label for this otherwise
            // decorative icon.
            Image(
                painter = painterResource(id = R.drawable.sq_ic_confirmation_l3),
                contentDescription = stringResource(id = R.string.sq_mobile_level3),
            )
        }
    }
}

@Composable
fun getDeviceDetails(device: MobileLevel3DeviceItem): String {
    return "${stringResource(
        R.string.sq_profile_app_version,
        device.appVersion
    )}\n${stringResource(R.string.sq_profile_mobile_id, device.deviceId)}"
}

/**
 * The preview feeds two sample devices and no-op callbacks, which shows the list spacing with more
 * than one row.
 */
@Preview
@Composable
private fun MobileLevel3TransferPreview() {
    MobileLevel3TransferDialogV2(
        listOf(
            MobileLevel3DeviceItem(
                "1.2.3",
                "123412431311231231",
            ),
            MobileLevel3DeviceItem(
                "1.2.4",
                "435324324234234243",
            ),
        ),
        onStartTransfer = {},
        onBackClick = {},
    )
}
