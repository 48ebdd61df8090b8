/*
 * Shows a full-screen popup explaining one card replacement reason, with its icon, its name and a
 * bulleted list of description lines, plus a Continue button. The reason item supplies all three
 * resource ids, and the caller supplies the title and the back, quit and continue callbacks. The
 * content column scrolls under a floating button that is overlaid in the same Box. The composable
 * keeps no state of its own beyond the scroll position.
 */
package com.mivetix.cards.presentation.ui.screen.settings.card_replacement.reason

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card_replacement.CardReplacementReasonItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup

@Composable
fun CardReplacementReasonInfoScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    reason: CardReplacementReasonItem,
    onBack: () -> Unit,
    onQuit: () -> Unit,
    onContinue: () -> Unit,
) {
    // Loads the bullet lines from a string-array resource. If the array is empty, no bullet rows
    // are drawn, and last() below is never reached because forEach has nothing to iterate.
    val descriptionItems = stringArrayResource(reason.descriptionItemsRes)
    // Hanging indent so wrapped lines line up after the bullet
    val bulletListParagraphStyle = ParagraphStyle(
        textAlign = TextAlign.Start,
        textDirection = TextDirection.Content,
        lineHeight = 22.sp,
        textIndent = TextIndent(firstLine = 0.sp, restLine = 22.sp)
    )

    // Dismissing the popup runs onBack, the same callback the toolbar's back action gets.
    SQPopup(onDismissRequest = onBack) {
        // The Box lets the Continue button float over the scrolling column instead of taking a
        // place in its flow.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                SQToolbar(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                    pageTitle = pageTitle,
                    onBack = onBack,
                    onQuit = onQuit,
                )
                Spacer(modifier = Modifier.height(40.dp))
                // The order of padding, background, then padding matters: the first padding is an
                // outer margin left outside the rounded card, and the second insets the content
                // inside the card's background.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .background(
                            color = SQTheme.colors.background,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(reason.iconRes),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.size(24.dp))
                    Text(
                        text = stringResource(reason.displayNameRes),
                        color = SQTheme.colors.core02,
                        style = SQTheme.typography.titleMediumMedium
                    )
                    Spacer(modifier = Modifier.size(12.dp))

                    descriptionItems.forEach { descriptionItem ->
                        Text(
                            text = buildAnnotatedString {
                                // The bullet and the text go into one paragraph so that the
                                // hanging indent covers the whole item, and wrapped lines start
                                // indented under the text instead of under the bullet.
                                withStyle(bulletListParagraphStyle) {
                                    // The bullet gets its own span: a larger font size, extra
                                    // letter spacing to separate it from the text, and a negative
                                    // baseline shift that moves it down, in line with the smaller
                                    // body text.
                                    append(
                                        AnnotatedString(
                                            BULLET,
                                            SpanStyle(
                                                fontSize = 24.sp,
                                                letterSpacing = 12.sp,
                                                baselineShift = BaselineShift(-0.25f)
                                            )
                                        )
                                    )
                                    append(descriptionItem)
                                }
                            },
                            color = SQTheme.colors.core02,
                            style = SQTheme.typography.bodyRegular
                        )
                        // Adds an 8dp gap between items, but not after the last one, so the card's
                        // bottom padding alone sets the space below the list.
                        if (descriptionItems.last() != descriptionItem) {
                            Spacer(modifier = Modifier.size(8.dp))
                        }
                    }
                }
                // Reserves the button's height plus 40dp at the end of the scroll, so the last
                // content can scroll clear of the overlaid Continue button.
                Spacer(modifier = Modifier.height(SQTheme.dimensions.floatingActionButtonHeight + 40.dp))
            }
            // Aligned to the bottom-end corner of the Box, so it stays fixed while the column
            // scrolls. It is always enabled and only forwards to onContinue.
            SQExtendedFloatingActionButton(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
                text = stringResource(R.string.cards_continue),
                isEnable = true,
                onClick = onContinue,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun CardReplacementReasonInfoScreenPreview() {
    // A preview in light and dark themes that uses the Lost reason and no-op callbacks.
    CardReplacementReasonInfoScreen(
        modifier = Modifier.fillMaxWidth(),
        pageTitle = stringResource(R.string.cards_replacement_toolbar_title),
        reason = CardReplacementReasonItem.Lost,
        onBack = {},
        onQuit = {},
        onContinue = {}
    )
}

/**
 * The glyph placed before each description line, drawn with the span style set in the list
 * builder.
 */
private const val BULLET = "\u25AA"
