/*
 * Shows a full-screen popup that explains how to change a card's PIN code, logs an analytics start
 * event once when it appears, and hands control back through two callbacks. The card tag sets a
 * step count, which is used both as the format argument of the first description and as the number
 * of step strings read from a string array. buildSubtitle joins those steps into one styled
 * paragraph. Continue calls onValidated, while dismissing the popup or quitting the toolbar calls
 * onBack.
 */
package com.mivetix.cards.presentation.ui.screen.settings.change_pincode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.compose.koinInject

/**
 * Each count is used twice: as the number shown in the description text and as how many entries of
 * the steps array are displayed.
 */
private const val PLASTIC_CARD_STEPS = 3
private const val VIRTUAL_CARD_STEPS = 2

@Composable
fun ChangePinCodeTutorialScreen(
    modifier: Modifier = Modifier,
    actionManager: CardsActionManager = koinInject(),
    cardTag: CardTag,
    onValidated: () -> Unit,
    onBack: () -> Unit,
) {
    // The Unit key makes the event fire once each time the screen enters composition, not on every
    // recomposition, so a later change of cardTag does not log again.
    LaunchedEffect(Unit) {
        actionManager.trackEvent(AnalyticsEvent.ChangePinCode.ChangePinCodeStart(CardTag.toCardName(cardTag)))
    }

    SQPopup(
        onDismissRequest = onBack,
        backgroundColor = SQTheme.colors.background,
    ) {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = modifier.fillMaxSize()
        ) {
            // Virtual cards have fewer tutorial steps than plastic ones
            val itemsToKeep = when (cardTag) {
                // Only VIRTUAL_DEBIT gets 2 steps, and every other tag, such as SMART_DEBIT in the
                // preview, gets 3.
                CardTag.VIRTUAL_DEBIT -> VIRTUAL_CARD_STEPS
                else -> PLASTIC_CARD_STEPS
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                SQToolbar(
                    pageTitle = stringResource(R.string.cards_settings_change_your_pin_code_title),
                    onQuit = onBack,
                    modifier = Modifier.padding(vertical = 16.dp)
                )
                Image(
                    painter = painterResource(R.drawable.cards_illus_otp),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    text = stringResource(R.string.cards_settings_change_your_pin_code_title),
                    style = SQTheme.typography.titleSmallMedium,
                    color = SQTheme.colors.core02,
                    modifier = Modifier.padding(top = 24.dp)
                )
                // Passing the step count as the format argument keeps the number in the sentence
                // equal to the number of steps listed below it.
                Text(
                    text = stringResource(
                        R.string.cards_settings_change_pin_code_description_1,
                        itemsToKeep
                    ),
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02,
                    modifier = Modifier.fillMaxWidth().padding(start = 36.dp, top = 8.dp, end = 36.dp)
                )
                // take keeps the first itemsToKeep entries, so a virtual card shows entries 0 and
                // 1 only, and if the array has fewer entries, take returns all of them.
                Text(
                    text = buildSubtitle(
                        stringArrayResource(R.array.cards_settings_change_pin_code_description_2)
                            .take(itemsToKeep)
                    ),
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02,
                    modifier = Modifier.fillMaxWidth().padding(start = 36.dp, top = 8.dp, end = 36.dp)
                )
            }
            // The button holds no state of its own and only forwards the click to onValidated.
            SQPrimaryButton(
                text = stringResource(R.string.cards_continue),
                onClick = { onValidated.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 16.dp)
            )
        }
    }
}

/**
 * Joins the items with newlines under a single paragraph style, giving one line per step whose
 * wrapped lines sit further in than the line's start.
 */
private fun buildSubtitle(subtitleItems: List<String>): AnnotatedString {
    // With firstLine at 6sp and restLine at 22sp, a step that wraps continues 16sp to the right of
    // where it began, which sets each item apart from the next.
    val style = ParagraphStyle(
        textAlign = TextAlign.Start,
        textDirection = TextDirection.Content,
        textIndent = TextIndent(
            firstLine = 6.sp,
            restLine = 22.sp
        ),
        lineHeight = 24.sp
    )
    return buildAnnotatedString {
        withStyle(style) {
            subtitleItems.forEachIndexed { index, item ->
                append(item)
                // The separator is added only between items, so there is no trailing blank line,
                // and an empty list gives empty styled text.
                if (index != subtitleItems.lastIndex) {
                    append("\n")
                }
            }
        }
    }
}

@Composable
private fun ChangePinCodeTutorialPreview() {
    // SMART_DEBIT falls into the else branch, so this composable renders the three-step version.
    ChangePinCodeTutorialScreen(
        cardTag = CardTag.SMART_DEBIT,
        onValidated = {},
        onBack = {}
    )
}
