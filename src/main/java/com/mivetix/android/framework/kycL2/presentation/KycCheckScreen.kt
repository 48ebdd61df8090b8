/*
 * Draws a card that asks the user to start or skip a check, with an icon, a title, an optional
 * message and two buttons. The message is picked first from the subtype of the given
 * KycL2ActionItem. Whether it is blank decides, through AnimatedVisibility, if the message text is
 * shown. Taps on the two buttons go straight to the caller's onStartClick and onSkipClick lambdas.
 * The only state held here is the remembered scroll position.
 */
package com.mivetix.android.framework.kycL2.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toFormattedDate
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem

import java.util.Date

/**
 * Stateless apart from scrolling: the caller supplies the action and reacts to both clicks, so a
 * new action simply recomposes the card.
 */
@Composable
public fun KycCheckScreen(
    action: KycL2ActionItem,
    modifier: Modifier = Modifier,
    onStartClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    // The caller's modifier comes first, so its size or offset applies before this card's full
    // width and bottom spacing.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = SQTheme.spacings.small),
        elevation = CardDefaults.noElevation()
    ) {
        // The scroll modifier sits before the paddings, so the padding scrolls with the content.
        // rememberScrollState keeps the position across recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.baseline, bottom = SQTheme.spacings.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty when there is nothing to add below the title
            val additionalMessage = with(action) {
                // The when covers each subtype listed. NoKycL2 and NoMessage give an empty string,
                // which hides the message below. Overdue and DueToday share one text. LastDay
                // formats the current time from Date(), not a value from the action. NoticePeriod
                // fills the string's argument with remainingDays, so 5 remaining days are passed
                // as 5.
                when (this) {
                    is KycL2ActionItem.NoKycL2, is KycL2ActionItem.NoMessage -> ""
                    is KycL2ActionItem.Overdue -> stringResource(id = R.string.sq_kycl2_restriction_information)
                    is KycL2ActionItem.DueToday -> stringResource(id = R.string.sq_kycl2_restriction_information)
                    is KycL2ActionItem.LastDay -> stringResource(id = R.string.sq_kycl2_need_answer_very_quickly, Date().time.toFormattedDate())
                    is KycL2ActionItem.WarningPeriod -> stringResource(id = R.string.sq_kycl2_need_answer_quickly)
                    is KycL2ActionItem.NoticePeriod -> stringResource(id = R.string.sq_kycl2_need_answer, remainingDays)
                }
            }

            Icon(
                painter = painterResource(id = R.drawable.sq_ic_kyc_l2),
                contentDescription = null,
                modifier = Modifier.padding(top = SQTheme.spacings.xLarge),
                tint = Color.Unspecified
            )

            Text(
                text = stringResource(id = R.string.sq_kycl2_title),
                modifier = Modifier.padding(top = SQTheme.spacings.xLarge),
                style = SQTheme.typography.titleLargeMedium,
                textAlign = TextAlign.Center
            )

            // isNotBlank hides the text for the empty-string cases and also for any resource that
            // holds only whitespace. A change of subtype animates the text in or out.
            AnimatedVisibility(visible = additionalMessage.isNotBlank()) {
                Text(
                    text = additionalMessage,
                    modifier = Modifier.padding(top = SQTheme.spacings.xLarge),
                    style = SQTheme.typography.titleSmallRegular,
                    textAlign = TextAlign.Center
                )
            }

            // Padding comes before height, so the button keeps its full buttonHeight and the top
            // spacing is added above it.
            Button(
                onClick = onStartClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.xLarge)
                    .height(SQTheme.dimensions.buttonHeight),
                elevation = ButtonDefaults.noElevation()
            ) {
                Text(
                    text = stringResource(id = R.string.sq_kycl2_start),
                    style = SQTheme.typography.buttonLabelMedium
                )
            }

            // The skip action uses a lower-emphasis TextButton with smaller top spacing than the
            // start button.
            TextButton(
                onClick = onSkipClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.small),
                elevation = ButtonDefaults.noElevation()
            ) {
                Text(
                    text = stringResource(id = R.string.sq_kycl2_skip),
                    style = SQTheme.typography.buttonLabelMedium
                )
            }
        }
    }
}
