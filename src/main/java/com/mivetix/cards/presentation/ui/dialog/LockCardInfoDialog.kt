/*
 * Shows a bottom-anchored dialog that explains locking a card, with a lock button and, when the
 * card supports replacement, a tappable tip for ordering a replacement card. LockCardInfoDialog
 * reads flags from the CardItem, hands text assembly to buildSubtitleText and buildTipText, and
 * stacks the results under a title row. The tip's link is marked with a string annotation whose
 * tag is the link text itself. The click handler looks up that same tag at the tapped offset, so
 * the builder and the handler must receive the same string.
 */
package com.mivetix.cards.presentation.ui.dialog

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDialog
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

@Composable
fun LockCardInfoDialog(
    cardItem: CardItem,
    onLock: () -> Unit,
    onDismiss: () -> Unit,
    onOrderCardReplacement: () -> Unit
) {
    val hasCreatedReplacementCardRequest = cardItem.hasCreatedReplacementCardRequest
    // This string is both the visible link text and the annotation tag, so one value feeds
    // buildTipText and the click lookup.
    val clickableTip = stringResource(R.string.cards_lock_dialog_replacement_card_tip_clickable_part)
    val subtitleText = buildSubtitleText(cardItem.hasAddingWalletFeature)
    // isEnabled is the negation of hasCreatedReplacementCardRequest, so once a request exists the
    // link is drawn dimmed instead of being removed.
    val tipText = buildTipText(
        cardItem.hasCardReplacementFeature,
        !hasCreatedReplacementCardRequest,
        clickableTip
    )
    SQDialog(
        gravity = Gravity.BOTTOM,
        onDismiss = onDismiss
    ) {
        // The clip rounds only the top corners, so the sheet looks attached to the bottom edge.
        // The Surface is transparent and the visible fill comes from the Column's background.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                ),
            color = Color.Transparent
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SQTheme.colors.container)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A Box overlays the title at the centre and the close icon at the end, so the
                // icon's width does not push the title off centre.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(R.string.cards_lock_dialog_title),
                        style = SQTheme.typography.headlineMedium,
                        color = SQTheme.colors.core01
                    )
                    // Tapping this icon calls the same onDismiss that is also passed to SQDialog.
                    Icon(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(onClick = onDismiss),
                        imageVector = SQTheme.icons.close,
                        contentDescription = null,
                        tint = SQTheme.colors.core02
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Image(
                    modifier = Modifier.requiredSize(100.dp),
                    painter = painterResource(id = R.drawable.cards_illus_lock_card),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = subtitleText,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                val style = SQTheme.typography.bodyRegular.copy(textAlign = TextAlign.Center)
                // Only a click on the annotated part triggers the order, and only while no request exists yet
                val onTextClick: (Int) -> Unit = remember(tipText, clickableTip, hasCreatedReplacementCardRequest, onOrderCardReplacement) {
                    { offset: Int ->
                        tipText.getStringAnnotations(clickableTip, offset, offset)
                            .firstOrNull()
                            ?.let {
                                if (hasCreatedReplacementCardRequest.not()) {
                                    onOrderCardReplacement()
                                }
                            }
                    }
                }
                ClickableText(
                    modifier = Modifier.fillMaxWidth(),
                    text = tipText,
                    style = style,
                    onClick = onTextClick
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Only onLock is invoked here, and the dialog does not call onDismiss itself.
                SQPrimaryButton(
                    text = stringResource(R.string.cards_lock_card),
                    onClick = onLock
                )
            }
        }
    }
}

/**
 * This is composable because it reads string resources and theme values, including the default
 * style. Both parts share one span style, so the result looks like a single sentence.
 */
@Composable
private fun buildSubtitleText(
    hasAddingWalletFeature: Boolean,
    style: TextStyle = SQTheme.typography.bodyRegular.copy(color = SQTheme.colors.core02)
): AnnotatedString {
    val subtitle = stringResource(R.string.cards_lock_dialog_subtitle)
    val digitalWallet = stringResource(R.string.cards_lock_dialog_subtitle_digital_wallet_part)

    return buildAnnotatedString {
        withStyle(style.toSpanStyle()) { append(subtitle) }
        // When the wallet feature is off, the subtitle stands alone with no trailing space.
        if (hasAddingWalletFeature) {
            append(" ")
            withStyle(style.toSpanStyle()) {
                append(digitalWallet)
            }
        }
    }
}

/**
 * This always starts with the usage tip. With the replacement feature on, it appends the
 * replacement tip, a styled link and a closing period, each joined by single spaces.
 */
@Composable
private fun buildTipText(
    hasCardReplacementFeature: Boolean,
    isEnabled: Boolean,
    clickableTip: String,
    style: TextStyle = SQTheme.typography.bodyRegular.copy(color = SQTheme.colors.core02),
    linkStyle: TextStyle = SQTheme.typography.bodyMedium.copy(color = SQTheme.colors.info)
): AnnotatedString {
    val usageCardTip = stringResource(R.string.cards_lock_dialog_usage_card_tip)
    val replacementCardTip = stringResource(R.string.cards_lock_dialog_replacement_card_tip)
    // Only the link's alpha changes, and the annotation is still pushed. A disabled link can
    // therefore still be hit by the click lookup, which is why the handler checks
    // hasCreatedReplacementCardRequest again.
    val linkAlpha = if (isEnabled) ContentAlpha.high else ContentAlpha.disabled
    val linkColor = linkStyle.color.copy(alpha = linkAlpha)
    return buildAnnotatedString {
        withStyle(style.toSpanStyle()) { append(usageCardTip) }
        if (hasCardReplacementFeature) {
            append(" ")
            withStyle(style.toSpanStyle()) { append(replacementCardTip) }
            append(" ")
            // The handler matches by tag alone and never reads the annotation's value.
            pushStringAnnotation(clickableTip, "")
            withStyle(linkStyle.toSpanStyle().copy(color = linkColor)) {
                append(clickableTip)
            }
            // pop closes the annotation before the period, so tapping the trailing "." does not
            // count as a link tap.
            pop()
            append(".")
        }
    }
}
