package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.payments.presentation.R

/**
 * Draws a card with a 12dp rounded background: a title, a description and a tappable line of text
 * stacked on the left, and an image on the right. Only that last text line calls
 * onEBillConnectionListener.
 */
@Composable
internal fun EBillConnectionBox(
    modifier: Modifier,
    onEBillConnectionListener: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier.background(
            colorResource(id = R.color.payments_background),
            shape = RoundedCornerShape(12.dp)
        )
    ) {
        // Creates one reference for each of the four children. The description's constraints point
        // at the title and the icon, so these references have to exist before any child is laid
        // out.
        val (title, icon, desc, button) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.payments_connection_e_bill),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                // The top and bottom links to the parent together centre the image vertically. It
                // sits 16dp in from the end edge.
                end.linkTo(parent.end, 16.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )
        Text(
            text = stringResource(id = R.string.payments_ebill_connection_box_title),
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, 16.dp)
                top.linkTo(parent.top, 16.dp)
            },
            style = MaterialTheme.typography.h5
        )
        Text(
            text = stringResource(id = R.string.payments_ebill_connection_box_desc),
            modifier = Modifier.constrainAs(desc) {
                // With fillToConstraints, the width becomes the gap between 16dp from the start
                // and 32dp before the image. Long text then wraps instead of running under the
                // image.
                width = Dimension.fillToConstraints
                start.linkTo(parent.start, 16.dp)
                top.linkTo(title.bottom, 10.dp)
                end.linkTo(icon.start, 32.dp)
            },
            style = MaterialTheme.typography.body1
        )
        Text(
            text = stringResource(id = R.string.payments_ebill_connection_box_button),
            modifier = Modifier
                .constrainAs(button) {
                    // The chain down the left side sets the card's height: 16dp top margin, title,
                    // 10dp, description, 10dp, this text, then 16dp to the bottom.
                    start.linkTo(parent.start, 16.dp)
                    top.linkTo(desc.bottom, 10.dp)
                    bottom.linkTo(parent.bottom, 16.dp)
                }
                .clickable {
                    // The listener fires only for taps on this text. Taps anywhere else on the
                    // card do nothing.
                    onEBillConnectionListener()
                },
            style = MaterialTheme.typography.body1.copy(
                color = colorResource(
                    id = R.color.payments_info
                )
            )
        )
    }
}

@Preview
@Composable
internal fun EBillConnectionBoxPreview() {
    // The preview uses a full-width modifier and a listener that does nothing.
    EBillConnectionBox(
        modifier = Modifier.fillMaxWidth(),
        onEBillConnectionListener = {}
    )
}
