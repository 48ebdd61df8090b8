/*
 * Renders a tappable row made of a tinted icon, a title of up to two lines and an icon button,
 * which expands to show description text underneath. Tapping the column or the button flips one
 * shared expanded flag. That flag drives both the button's rotation and whether the descriptions
 * are composed, and animateContentSize smooths the resulting height change. The expanded state is
 * remembered per key, and onRowExpanded runs each time the description block enters composition.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Milliseconds the column's size animation waits before starting, passed to tween in
 * animateContentSize.
 */
private const val ANIMATE_DELAY = 100

@Composable
fun SQRowExpandable(
    modifier: Modifier = Modifier,
    key: String? = null,
    iconUrl: String,
    title: String,
    descriptionTexts: List<String>,
    onRowExpanded: () -> Unit = {},
) {
    // An empty title makes the composable emit nothing at all, even when descriptions are present;
    // the return happens before any state is remembered.
    if (title.isEmpty()) {
        return
    }

    // Keyed on key, so passing a different key resets the row to collapsed, while an unchanged key
    // (including null) keeps the current state across recompositions.
    var expanded by remember(key) { mutableStateOf(false) }
    // Animates between 0 and 180 degrees; the value is applied to the icon button, so it turns
    // upside down when expanded and back when collapsed.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f
    )

    // The clickable covers the whole column, so tapping the expanded description text also
    // collapses the row.
    Column(
        modifier
            .wrapContentHeight()
            .clickable { expanded = !expanded }
            .animateContentSize(animationSpec = tween(delayMillis = ANIMATE_DELAY, easing = LinearOutSlowInEasing))
    ) {
        // Weights 1, 6 and 1 sum to 8, so the image and the button each take an eighth of the
        // leftover width and the title takes three quarters.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp)
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SQAsyncImage(
                modifier = Modifier
                    .weight(1f)
                    .size(22.dp),
                iconUrl,
                placeholder = R.drawable.cards_ic_crypto_placeholder,
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(SQTheme.colors.core02),
            )
            Text(
                text = title,
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyMedium,
                modifier = Modifier.weight(6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // Its onClick flips the same flag as the column's clickable, so both tap targets stay
            // in sync; the rotation turns the whole button.
            IconButton(
                modifier = Modifier
                    .alpha(ContentAlpha.medium)
                    .weight(1f)
                    .rotate(rotation),
                onClick = { expanded = !expanded },
                content = { SQInfoRowExpandableCircledIcon() }
            )
        }

        if (expanded) {
            // restLine indents only the wrapped lines of each bullet paragraph by 12.sp, so
            // continuation lines sit inward while the first line starts at the bullet.
            val paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))
            // Exactly one entry is shown plain, without a bullet, with 16dp padding on all sides;
            // any other count takes the bullet path, and an empty list shows nothing below the
            // header.
            if (descriptionTexts.size == 1) {
                Text(
                    text = descriptionTexts.first(),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.footnoteRegular,
                    modifier = Modifier.padding(16.dp),
                    overflow = TextOverflow.Ellipsis,
                )
            } else {
                descriptionTexts.forEach {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = paragraphStyle) {
                                // Each entry is prefixed with a bullet character followed by two
                                // tab characters, all inside the paragraph style.
                                append('\u2022')
                                append("\t\t")
                                append(it)
                            }
                        },
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.footnoteRegular,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 12.dp,
                            bottom = 12.dp
                        ),
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // This runs when the expanded content enters composition, so it fires once per
            // expansion, not on every recomposition.
            LaunchedEffect(Unit) { onRowExpanded() }
        }
    }
}
