/*
 * Shows a country flag as a round image that Coil loads asynchronously from a remote SVG chosen by
 * the flag code. The surface records its own measured pixel size, and the image is sized to match
 * it in dp, so the flag fills whatever size the caller's modifier sets. A placeholder drawable
 * shows while the image loads and if loading fails.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.mivetix.payments.presentation.R

@Composable
public fun RoundedFlagView(
    modifier: Modifier = Modifier,
    flagCode: String
) {
    // This starts at zero, so the first frame draws a 0×0 image until the surface has been
    // measured.
    var layoutIntSize by remember { mutableStateOf(IntSize.Zero) }

    Surface(
        shape = CircleShape,
        modifier = modifier.onSizeChanged {
            // Writing this state triggers a recomposition, which resizes the image to the measured
            // size.
            layoutIntSize = it
        }
    ) {
        // Size the image to the measured surface size, converted from px to dp
        with(LocalDensity.current) {
            val resultModifier = Modifier.then(
                Modifier.size(
                    width = layoutIntSize.width.toDp(),
                    height = layoutIntSize.height.toDp()
                )
            )
            // The circle crop makes the bitmap round inside the surface, which is also clipped to
            // a circle.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(getUrl(flagCode))
                        .transformations(CircleCropTransformation())
                        .placeholder(R.drawable.payments_country_placeholder)
                        .error(R.drawable.payments_country_placeholder)
                        .crossfade(true)
                        .build()
                ),
                contentDescription = flagCode,
                contentScale = ContentScale.Crop,
                modifier = resultModifier
            )
        }
    }
}

/**
 * The code is lowercased, so "CH" and "ch" both resolve to ch.svg.
 */
private fun getUrl(flagCode: String): String =
    "https://cdn.assets.example/resources/static-resources/images/flags/rounded/${flagCode.lowercase()}.svg"

@Preview(showBackground = true)
@Composable
private fun CountryRoundedFlagPreview() {
    // The preview gives a fixed 38 dp size, so the surface is measured and the flag is drawn at
    // that size.
    RoundedFlagView(
        modifier = Modifier
            .size(38.dp),
        flagCode = "ch"
    )
}
