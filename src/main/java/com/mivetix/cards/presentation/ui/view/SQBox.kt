/*
 * Draws a rounded card with a border, a leading image, a title, an optional body text and an
 * optional close icon. The outer Box draws the border and the theme background. Inside it, a
 * padded ConstraintLayout places each child relative to the others. The body appears only when
 * contentString is non-null, and the close icon only when onClose is non-null.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SQBox(
    modifier: Modifier = Modifier,
    borderColor: Color,
    iconRes: Int,
    titleString: String,
    contentString: String? = null,
    onClose: (() -> Unit)? = null,
) {
    // Border and background use the same 8 dp rounded shape, so the fill follows the outline's
    // corners. The caller's modifier comes first in the chain, so any size or padding it sets
    // applies outside the border.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = SQTheme.colors.container,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(14.dp)
        ) {
            // Four references are created whichever optional children are shown. The title links
            // to closeBtn only when the close icon is actually composed.
            val (icon, title, content, closeBtn) = createRefs()

            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )

            Text(
                text = titleString,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(icon.top)
                    start.linkTo(icon.end, 10.dp)
                    // With a close icon, the title ends 10 dp before it; otherwise it ends 10 dp
                    // short of the parent's end. fillToConstraints then makes its width exactly
                    // the span between the image and that end anchor.
                    if(onClose != null) end.linkTo(closeBtn.start,10.dp) else end.linkTo(parent.end,10.dp)
                    width = Dimension.fillToConstraints
                },
                color = SQTheme.colors.core01,
                style = SQTheme.typography.bodyMedium
            )

            // The body text copies the title's start and end, so it wraps to the same width. It is
            // also the only child linked to the parent's bottom.
            if(contentString != null) {
                Text(
                    text = contentString,
                    modifier = Modifier.constrainAs(content) {
                        top.linkTo(title.bottom, 4.dp)
                        start.linkTo(title.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(title.end)
                        width = Dimension.fillToConstraints
                    },
                    color = SQTheme.colors.core01,
                    style = SQTheme.typography.bodyRegular
                )
            }

            // The close icon is pinned to the top-end corner, and a tap anywhere on it calls
            // onClose. Because onClose is a parameter, the null check above smart-casts it, so it
            // can be invoked directly inside the lambda.
            if(onClose != null) {
                Icon(
                    imageVector = SQTheme.icons.close,
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(closeBtn) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .clickable {
                            onClose()
                        },
                    tint = SQTheme.colors.core02
                )
            }
        }
    }
}
