/*
 * Draws a banner's icon next to a title and an optional subtitle inside a ConstraintLayoutScope
 * owned by the caller. Content records the scope's helper hash, resets the scope, and creates one
 * reference for the image and one for the text column. It constrains them with
 * iconConstraints(type) and titleConstraints(imageRefs). Afterwards it compares the hash again and
 * calls onHelpersChanged only when it differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // reads ConstraintLayoutBaseScope.helpersHashCode (@PublishedApi internal)

package com.mivetix.cards.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * The scope is shared with the caller and mutated on every call to Content, so Content must run
 * inside the ConstraintLayout that owns it.
 */
internal class SQBannerConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val type: SQBannerType,
    @DrawableRes private val icon: Int,
    private val title: String,
    private val subTitle: String?
) {

    @Composable
    fun Content() {
        // Snapshot taken so the layout can be notified if helpers change during this pass
        val scopeHelpersHashCode = scope.helpersHashCode
        // Resetting first makes createRefs begin again on each recomposition instead of adding
        // references from earlier passes.
        scope.reset()
        val (imageRefs, labelsRef) = scope.createRefs()

        with(scope) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .run { if (type == SQBannerType.ERROR) this else size(60.dp) }
                    .constrainAs(imageRefs, remember(type) { iconConstraints(type) }),
                colorFilter = if (type == SQBannerType.ERROR) ColorFilter.tint(SQTheme.colors.error) else null
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(
                        labelsRef,
                        remember(imageRefs) { titleConstraints(imageRefs) }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = SQTheme.colors.core02,
                    overflow = TextOverflow.Ellipsis,
                    style = SQTheme.typography.headlineMedium
                )
                // A null subtitle leaves only the title, with no spacer either.
                subTitle?.let {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = it,
                        color = SQTheme.colors.core02,
                        overflow = TextOverflow.Ellipsis,
                        style = SQTheme.typography.bodyRegular
                    )
                }
            }
        }

        // A differing hash means this pass changed the helpers, so the caller is told through
        // onHelpersChanged.
        if (scope.helpersHashCode != scopeHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
