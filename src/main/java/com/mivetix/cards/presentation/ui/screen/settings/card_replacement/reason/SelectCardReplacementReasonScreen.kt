/*
 * Shows a popup where the user picks why a card is being replaced, then continues with that
 * choice. The screen keeps the current choice in remembered state, seeded from selectedReason. It
 * passes that choice down to ReasonsList, which draws one ReplacementReasonItem per reason. Taps
 * are reported back through a callback that overwrites the state. The continue button is enabled
 * only while a reason is chosen and hands it to onContinue, while dismissing the popup and the
 * toolbar quit action both call onQuit.
 */
package com.mivetix.cards.presentation.ui.screen.settings.card_replacement.reason

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card_replacement.CardReplacementReasonItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup

@Composable
internal fun SelectCardReplacementReasonScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    selectedReason: CardReplacementReasonItem?,
    onQuit: () -> Unit,
    onContinue: (CardReplacementReasonItem) -> Unit,
) {

    // The list is rebuilt on each recomposition and fixes the on-screen order as Lost, Stolen,
    // Damaged.
    val reasons: List<CardReplacementReasonItem> = listOf(
        CardReplacementReasonItem.Lost,
        CardReplacementReasonItem.Stolen,
        CardReplacementReasonItem.Damaged,
    )

    // remember has no key, so selectedReason is read only on first composition; if the caller
    // later passes a different value, the user's current choice is kept rather than reset.
    var selected: CardReplacementReasonItem? by remember { mutableStateOf(selectedReason) }

    SQPopup(
        onDismissRequest = onQuit,
    ) {
        // The Box lets the continue button float over the scrolling column at the bottom-end
        // corner instead of scrolling with it.
        Box(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SQToolbar(
                    modifier = Modifier
                        .padding(vertical = 16.dp),
                    pageTitle = pageTitle,
                    onQuit = onQuit,
                )

                Spacer(Modifier.size(32.dp))

                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(R.string.cards_select_replacement_reason_title),
                    style = SQTheme.typography.titleMediumMedium,
                    color = SQTheme.colors.core02,
                )

                Spacer(Modifier.size(12.dp))

                // The callback can deliver null when the selected row is tapped again, which
                // clears the choice and disables Continue.
                ReasonsList(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 24.dp,
                    ),
                    reasons = reasons,
                    selected = selected,
                    onReasonSelected = { selected = it },
                )

                // The bottom gap equals the button height plus 32dp, which is its 16dp padding
                // above and below. This lets the last reason scroll clear of the overlaid button.
                Spacer(Modifier.height(SQTheme.dimensions.floatingActionButtonHeight + 32.dp))
            }

            // The null check in onClick means a click with no reason chosen does nothing, whatever
            // the button does with isEnable.
            SQExtendedFloatingActionButton(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
                text = stringResource(R.string.cards_continue),
                isEnable = selected != null,
                onClick = {
                    selected?.let { reason ->
                        onContinue(reason)
                    }
                },
            )
        }
    }
}

@Composable
private fun ReasonsList(
    modifier: Modifier = Modifier,
    reasons: List<CardReplacementReasonItem>,
    selected: CardReplacementReasonItem?,
    onReasonSelected: (CardReplacementReasonItem?) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are matched by type rather than by instance, so with selectedReason set to Stolen,
        // the Stolen row is highlighted on first display.
        reasons.forEach { item ->
            ReplacementReasonItem(
                item = item,
                isSelected = item.type == selected?.type,
                onSelected = onReasonSelected,
            )
        }
    }
}

@Composable
private fun ReplacementReasonItem(
    modifier: Modifier = Modifier,
    item: CardReplacementReasonItem,
    isSelected: Boolean,
    onSelected: (CardReplacementReasonItem?) -> Unit,
) {
    // A selected row gets a 2dp outline in the info colour; an unselected row gets width 0dp with
    // an unspecified colour, so no outline is drawn.
    val border = if (isSelected) 2.dp else 0.dp
    val borderColor: Color = if (isSelected) SQTheme.colors.info else Color.Unspecified

    // Modifier order matters here: clip comes before clickable so the touch ripple stays inside
    // the rounded corners. Padding comes after clickable so the inner 16dp still responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.background, RoundedCornerShape(12.dp))
            .border(width = border, color = borderColor, shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            // Tapping the selected reason again clears the selection
            .clickable { onSelected(if (isSelected) null else item) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services skip it and read the
        // reason from the text beside it.
        Image(
            painter = painterResource(item.iconRes),
            contentDescription = null,
        )

        Spacer(Modifier.size(16.dp))

        Text(
            text = stringResource(item.displayNameRes),
            style = SQTheme.typography.headlineRegular,
            color = SQTheme.colors.core02
        )
    }
}

@Preview
@Composable
private fun SelectCardReplacementReasonPreview() {
    // The preview starts with no reason selected, so it renders the continue button in its
    // disabled state.
    SelectCardReplacementReasonScreen(
        modifier = Modifier.fillMaxWidth(),
        pageTitle = stringResource(R.string.cards_replacement_toolbar_title),
        selectedReason = null,
        onQuit = {},
        onContinue = {},
    )
}
