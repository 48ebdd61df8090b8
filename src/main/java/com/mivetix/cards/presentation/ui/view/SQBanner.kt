/*
 * Lays out a rounded row that holds a ConstraintLayout for the icon, title and subtitle, plus an
 * optional trailing arrow. The constraint content is drawn by SQBannerConstraintContent, which
 * reports helper changes through a counter. Passing onButtonClick makes the whole banner clickable
 * and adds the arrow.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Banner with an icon, a title and an optional subtitle. With onButtonClick the banner is
 * clickable and shows an arrow.
 */
@Composable
fun SQBanner(
    modifier: Modifier = Modifier,
    type: SQBannerType = SQBannerType.INFO,
    @DrawableRes icon: Int,
    title: String,
    subtitle: String? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // clickable comes after background and before the inner padding, so the padded area also takes
    // clicks. Without onButtonClick, the modifier chain is left as it is.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container, RoundedCornerShape(8.dp))
            .run { if (onButtonClick != null) clickable(onClick = onButtonClick) else this }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SQBannerConstraintContent increments this counter through onHelpersChanged. Because the
        // content reads it, each increment causes a recomposition.
        var helpersChanges by remember { mutableIntStateOf(0) }
        // weight(1f) lets the text area take the space the arrow does not use.
        ConstraintLayout(modifier = Modifier.weight(1f)) {
            // Reading the counter recomposes the content when its helpers changed.
            helpersChanges
            // Content() draws the icon, title and subtitle in the ConstraintLayout scope passed as
            // scope. A null subtitle is passed on as is.
            SQBannerConstraintContent(
                scope = this,
                onHelpersChanged = { helpersChanges++ },
                type = type,
                icon = icon,
                title = title,
                subTitle = subtitle,
            ).Content()
        }
        // The arrow is shown only when onButtonClick is set, so it always matches the clickable
        // state.
        if (onButtonClick != null) {
            Icon(
                imageVector = SQTheme.icons.keyboardArrowRight,
                contentDescription = null,
                tint = SQTheme.colors.core02,
            )
        }
    }
}
