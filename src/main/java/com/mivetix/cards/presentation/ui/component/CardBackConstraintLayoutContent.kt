/*
 * Lays out the back face of a payment card inside an existing ConstraintLayout: the card number
 * with a copy icon, an expiry label and date with a second copy icon, a CCV label and a two-by-two
 * grid of CCV image tiles. One packed horizontal chain and one packed vertical chain hold the
 * number and the expiry block together in the centre of the parent, and every other element is
 * placed relative to them. Each copy icon puts its value on the given ClipboardManager as plain
 * text under a label, then shows a short Toast with the matching message. It extends
 * ConstraintLayoutScope, so it can only be called from a ConstraintLayout content lambda.
 */
package com.mivetix.cards.presentation.ui.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
internal fun ConstraintLayoutScope.CardBackConstraintLayoutContent(
    cardNumberData: String,
    textColor: Color,
    imageColor: Color,
    cardExpiryTextLabel: String,
    textLabelColor: Color,
    cardExpiryData: String,
    ccvTopLeft: ImageBitmap?,
    ccvTopRight: ImageBitmap?,
    ccvBottomLeft: ImageBitmap?,
    ccvBottomRight: ImageBitmap?,
    ccvImageColor: Color,
    cardCcvTextLabel: String,
    clipboard: ClipboardManager,
    cardNumberTextLabel: String,
    context: Context,
    numberCopiedMessage: String,
    expirationDateCopiedMessage: String,
) {
    // Ten references, one per element below; the four tile references exist even when the tiles
    // are not drawn, and nothing else links to them then.
    val (
        cardNumber,
        cardNumberCopy,
        expiryData,
        expiryLabel,
        expiryCopy,
        ccvLabel,
        ccvTopLeftRef,
        ccvTopRightRef,
        ccvBottomLeftRef,
        ccvBottomRightRef,
    ) = createRefs()
    // The packed horizontal chain keeps the number and its copy icon side by side and, with the
    // default bias, centres the pair horizontally in the parent.
    createHorizontalChain(
        cardNumber,
        cardNumberCopy,
        chainStyle = ChainStyle.Packed,
    )
    // The packed vertical chain stacks number, expiry label and expiry date with no spread between
    // them and centres the stack vertically; the expiry copy icon and the CCV items are outside it
    // and follow the date.
    createVerticalChain(
        cardNumber,
        expiryLabel,
        expiryData,
        chainStyle = ChainStyle.Packed,
    )
    Text(
        modifier = Modifier.constrainAs(cardNumber) {
            // These links repeat the chain links: the text ends where the icon starts and sits
            // above the expiry label.
            end.linkTo(cardNumberCopy.start)
            bottom.linkTo(expiryLabel.top)
        },
        text = cardNumberData,
        style = SQTheme.typography.headlineRegular,
        color = textColor,
    )
    // The start padding comes before constrainAs, so it is part of the constrained box and leaves
    // a 6dp gap after the number.
    Image(
        painter = painterResource(id = R.drawable.cards_ic_clipboard),
        modifier = Modifier
            .padding(start = 6.dp)
            .constrainAs(cardNumberCopy) {
                start.linkTo(cardNumber.end)
                // Linking both top and bottom to the number centres the icon vertically on the
                // number's line.
                top.linkTo(cardNumber.top)
                bottom.linkTo(cardNumber.bottom)
            }
            .clickable {
                // Copies cardNumberData exactly as passed in, under the cardNumberTextLabel label,
                // then confirms with a short Toast.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        cardNumberTextLabel,
                        cardNumberData,
                    ),
                )
                Toast.makeText(context, numberCopiedMessage, Toast.LENGTH_SHORT).show()
            },
        contentDescription = null,
        colorFilter = ColorFilter.tint(imageColor),
    )
    // The 16dp top padding is the only space between the number and the expiry block, because a
    // packed chain adds none.
    Text(
        modifier = Modifier.padding(top = 16.dp).constrainAs(expiryLabel) {
            // Left-aligned with the start of the number rather than centred under it.
            start.linkTo(cardNumber.start)
            top.linkTo(cardNumber.bottom)
            bottom.linkTo(expiryData.top)
        },
        text = cardExpiryTextLabel,
        style = SQTheme.typography.captionMediumRegular,
        color = textLabelColor,
    )
    Text(
        modifier = Modifier.constrainAs(expiryData) {
            start.linkTo(expiryLabel.start)
            top.linkTo(expiryLabel.bottom)
        },
        text = cardExpiryData,
        style = SQTheme.typography.headlineRegular,
        color = textColor,
    )
    // Placed directly after the date with no gap, and centred on it vertically by the top and
    // bottom links.
    Image(
        painter = painterResource(id = R.drawable.cards_ic_clipboard),
        modifier = Modifier.constrainAs(expiryCopy) {
            start.linkTo(expiryData.end)
            top.linkTo(expiryData.top)
            bottom.linkTo(expiryData.bottom)
        }.clickable {
            // Copies cardExpiryData under the expiry label text and shows the expiry-specific
            // Toast.
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    cardExpiryTextLabel,
                    cardExpiryData,
                ),
            )
            Toast.makeText(context, expirationDateCopiedMessage, Toast.LENGTH_SHORT).show()
        },
        contentDescription = null,
        colorFilter = ColorFilter.tint(imageColor),
    )

    // The CCV grid is drawn only when all four tiles are present; if any one is null, none is
    // drawn, while the CCV label below is still shown.
    if (ccvTopLeft != null && ccvTopRight != null && ccvBottomLeft != null && ccvBottomRight != null) {
        // The top-left tile anchors the grid to the end and top of the expiry copy icon; the other
        // three chain off it, forming a 32dp by 32dp block of four 16dp tiles.
        Image(
            bitmap = ccvTopLeft,
            modifier = Modifier
                .size(16.dp)
                .constrainAs(ccvTopLeftRef) {
                    start.linkTo(expiryCopy.end)
                    top.linkTo(expiryCopy.top)
                },
            contentScale = ContentScale.FillBounds,
            contentDescription = null,
            colorFilter = ColorFilter.tint(ccvImageColor),
        )
        // FillBounds stretches each bitmap to exactly 16dp by 16dp whatever its own aspect ratio,
        // and every tile gets the same ccvImageColor tint.
        Image(
            bitmap = ccvTopRight,
            modifier = Modifier
                .size(16.dp)
                .constrainAs(ccvTopRightRef) {
                    // Right of the top-left tile, sharing its top.
                    start.linkTo(ccvTopLeftRef.end)
                    top.linkTo(ccvTopLeftRef.top)
                },
            contentScale = ContentScale.FillBounds,
            contentDescription = null,
            colorFilter = ColorFilter.tint(ccvImageColor),
        )
        Image(
            bitmap = ccvBottomLeft,
            modifier = Modifier
                .size(16.dp)
                .constrainAs(ccvBottomLeftRef) {
                    // Below the top-left tile, sharing its start.
                    start.linkTo(ccvTopLeftRef.start)
                    top.linkTo(ccvTopLeftRef.bottom)
                },
            contentScale = ContentScale.FillBounds,
            contentDescription = null,
            colorFilter = ColorFilter.tint(ccvImageColor),
        )
        Image(
            bitmap = ccvBottomRight,
            modifier = Modifier
                .size(16.dp)
                .constrainAs(ccvBottomRightRef) {
                    // Below the top-right tile, completing the grid.
                    start.linkTo(ccvTopRightRef.start)
                    top.linkTo(ccvTopRightRef.bottom)
                },
            contentScale = ContentScale.FillBounds,
            contentDescription = null,
            colorFilter = ColorFilter.tint(ccvImageColor),
        )
    }
    // Starts at the same x as the CCV grid and shares the expiry label's top, so the CCV caption
    // lines up with the expiry caption.
    Text(
        modifier = Modifier.constrainAs(ccvLabel) {
            start.linkTo(expiryCopy.end)
            top.linkTo(expiryLabel.top)
        },
        text = cardCcvTextLabel,
        style = SQTheme.typography.captionMediumRegular,
        color = textLabelColor,
    )
}
