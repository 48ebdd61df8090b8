/*
 * Shows a full-width flat card with an "unavailable" title and message from string resources and a
 * trailing button; it holds no state, so the button's effect is left entirely to the caller's
 * onBackClick.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

@Composable
fun NoBiometricsPrompt(onBackClick: () -> Unit) {
    // The card's horizontal baseline padding adds to each text's own horizontal baseline padding,
    // so text sits two baseline spacings in from the outer edge.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The chained paddings add up, giving baseline space above the text and on both sides
            // within the card.
            Text(
                text = stringResource(id = R.string.sq_ml3_unavailable_title),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.titleSmallMedium,
            )

            Text(
                text = stringResource(id = R.string.sq_ml3_unavailable_message),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.bodyRegular,
            )

            // Alignment.End overrides the column's Start alignment for this button only, pushing
            // it to the trailing edge.
            TextButton(
                onClick = onBackClick,
                modifier = Modifier
                    .padding(top = SQTheme.spacings.small, end = SQTheme.spacings.small)
                    .align(Alignment.End),
            ) {
                Text(
                    text = "{{Go back to home}}",
                )
            }
        }
    }
}

@Preview
@Composable
private fun NoBiometricsPromptPreview() {
    // The empty lambda makes the preview's button do nothing when tapped.
    NoBiometricsPrompt {}
}
