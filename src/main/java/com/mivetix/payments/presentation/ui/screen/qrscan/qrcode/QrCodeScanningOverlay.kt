/*
 * Draws a scanning overlay over caller-supplied content. The Box stacks its children in
 * declaration order: first the content, then a dimmed canvas with a rounded-square cutout and a
 * white border, then a tutorial bar along the bottom, and last an optional back arrow in the
 * top-left corner. The overlay holds no state. Its only interaction is the back arrow calling
 * onNavigateUp. Two previews render it in portrait and in landscape, so both cutout sizes can be
 * checked.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.qrcode

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

/**
 * The content lambda is drawn first, so it shows through the cutout and is dimmed everywhere else.
 * shouldShowBack defaults to false, which hides the back arrow unless a caller asks for it.
 */
@Composable
fun QrCodeScanningOverlay(
    onNavigateUp: () -> Unit,
    shouldShowBack: Boolean = false,
    content: @Composable () -> Unit,

    ) {
    val overlayDimColor = Color.Black.copy(alpha = 0.6f)
    val borderColor = Color.White
    val tutorialBoxColor = Color.Black.copy(alpha = 0.6f)
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        // Screen-covering semi-transparent layer with a rounded-square
        // cutout and a white border around it.

        Canvas(modifier = Modifier.fillMaxSize()) {

            // In landscape the short side is the height, so a smaller scale keeps the square from
            // crowding the top and bottom bars. For example, 2340x1080 gives 1080 / 2 * 0.5 = 270,
            // a 540 px square, while 1080x2340 gives 432, an 864 px square.
            val radiusScale = if (size.width > size.height) {
                .5f
            } else {
                .8f
            }

            // Half the side of the cutout square.
            val rectRadius = size.minDimension / 2f * radiusScale

            // Our center point
            val centerY = size.height * 0.45f
            // The centre sits at 45% of the height rather than 50%, which lifts the square
            // slightly above the middle and clear of the bottom tutorial bar.
            val center = Offset(size.width / 2f, centerY)

            // One path serves both as the clip and as the border, so the dimmed area and the white
            // outline line up exactly.
            val clipPath = Path().apply {
                // The 32f corner radius is in raw pixels, unlike the border width, which is
                // converted from dp.
                addRoundRect(RoundRect(Rect(center, rectRadius), CornerRadius(32f, 32f)))
            }

            // Draw an outer rectangle filling the entire canvas:
            clipPath(clipPath, clipOp = ClipOp.Difference) {
                // With no size given, the rect covers the whole canvas. The Difference clip
                // removes the cutout from it, leaving the content undimmed there.
                drawRect(
                    brush = SolidColor(overlayDimColor)
                )
            }

            // Draw the border around our cutout square:
            drawPath(
                path = clipPath,
                color = borderColor,
                style = Stroke(
                    width = 4.dp.toPx()
                )
            )
        }

        // A full-size Row aligned to the bottom pins the tutorial bar to the lower edge without
        // measuring the screen.
        Row(
            modifier = Modifier
                .fillMaxSize(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Center
        ) {
            // Bottom tutorial text box
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(tutorialBoxColor),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.payments_qr_scan_tutorial),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.h6.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(
                            Font(R.font.mivetix_ct_regular)
                        ),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }

        // This Row is declared last, so the arrow draws above the dim layer and the tutorial bar.
        if (shouldShowBack) {
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Top-left "<" container
                Box(modifier = Modifier
                    .padding(16.dp)
                    .clickable { onNavigateUp() }) {
                    // The tint comes from an app colour resource, not from the theme.
                    Icon(
                        imageVector = Icons.Sharp.ArrowBack,
                        contentDescription = stringResource(R.string.payments_content_description_up_button),
                        tint = colorResource(id = R.color.payments_core_08),
                    )
                }
            }
        }
    }
}

@Composable
@Preview(device = Devices.PHONE, showBackground = true)
private fun QrCodeScanningOverlayPreview() {
    // shouldShowBack is left at its default, so this preview shows no back arrow.
    QrCodeScanningOverlay(
        onNavigateUp = {},
        content = {
            Text("Hello")
        }
    )
}

/**
 * The landscape orientation makes the width larger than the height, so this preview uses the 0.5
 * cutout scale.
 */
@Composable
@Preview(
    device = Devices.PIXEL_4_XL + ",orientation=landscape",
    showBackground = true
)
private fun QrCodeScanningOverlayLandscapePreview() {
    QrCodeScanningOverlay(
        onNavigateUp = {},
        content = {
            Text("Hello")
        }
    )
}
