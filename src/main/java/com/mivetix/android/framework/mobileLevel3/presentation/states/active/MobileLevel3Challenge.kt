/*
 * Draws a pending Mobile Level 3 challenge as a scrollable rounded panel: the shared header, a
 * card with the action id, the action text rendered from HTML, and a confirm and a reject button.
 * Both buttons hand the whole Ml3Item back to the caller, not just its action. The action must be
 * non-null because the panel reads it before drawing anything.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.active

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3ChallengeActionItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3ChallengeItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3Item
import com.mivetix.android.framework.mobileLevel3.presentation.view.MobileLevel3Header
import com.mivetix.android.framework.common.ui.noElevation

private val BottomSheetChallengeActionsConfirm: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_confirm),
        style = SQTheme.typography.bodyRegular
    )
}

private val BottomSheetChallengeActionsCancel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_cancel),
        style = SQTheme.typography.bodyRegular
    )
}

@Composable
fun MobileLevel3Challenge(modifier: Modifier = Modifier, challenge: Ml3Item, onConfirmChallenge: (Ml3Item) -> Unit, onRejectChallenge: (Ml3Item) -> Unit) {
    // requireNotNull throws IllegalArgumentException during composition when the item has no
    // action. Callers must therefore pass only items that carry one.
    val action = requireNotNull(challenge.action)
    // Modifier order sets the look: horizontal padding comes before background, so the rounded
    // container is inset from the edges. verticalScroll comes last, so content scrolls inside that
    // container while the container itself stays put.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline)
            .background(color = SQTheme.colors.container, shape = SQTheme.shapes.mediumRoundedCornerShape)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MobileLevel3Header()
        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
        // Sits on the background colour with no elevation, so the action id reads as an inset box
        // against the container colour around it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            backgroundColor = SQTheme.colors.background,
            elevation = CardDefaults.noElevation()
        ) {
            // The action id is the panel's prominent centred title, styled larger than the body
            // text below it.
            Text(
                text = action.actionId,
                modifier = Modifier.padding(SQTheme.spacings.baseline),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.titleSmallMedium
            )
        }
        // actionTextAsHtml is rendered through HtmlText rather than Text so that any markup in it
        // is interpreted instead of shown literally.
        HtmlText(
            text = action.actionTextAsHtml, modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline)
        )
        // The primary filled button for confirming. It reports the same Ml3Item that was drawn, so
        // the caller can match the answer to the challenge.
        Button(
            onClick = {
                onConfirmChallenge(challenge)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = ButtonDefaults.noElevation()
        ) {
            Text(text = "Confirm the request")
        }
        // Rejection is a lower-emphasis text button. Its extra bottom padding ends the panel with
        // a small gap below the last control.
        TextButton(
            onClick = {
                onRejectChallenge(challenge)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.small)
        ) {
            Text(text = "Reject the request")
        }
    }
}

@Preview
@Composable
private fun MobileLevel3ChallengePreview() {
    // The preview wraps the panel in vertical padding and supplies a non-null action so the
    // requireNotNull check passes.
    MobileLevel3Challenge(
        modifier = Modifier.padding(vertical = 16.dp),
        challenge = Ml3Item(
            challenge = Ml3ChallengeItem("", "Hello", ""),
            action = Ml3ChallengeActionItem("", "", "Please confirm", "Test2")
        ),
        onConfirmChallenge = { },
        onRejectChallenge = { }
    )
}
