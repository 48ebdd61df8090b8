/*
 * Shows a country's flag as a circle, fetched by Coil from a remote SVG address built from the
 * flag code. The surface saves its measured pixel size into remembered state each time its size
 * changes, and the image converts that size to dp. This way the flag fills whatever size the
 * caller's modifier sets.
 */
package com.mivetix.onboarding.presentation.ui.view.countrylist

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
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.mivetix.onboarding.presentation.R

@Composable
fun RoundedFlagView(modifier: Modifier = Modifier,
                    flagCode: String) {
    // Starts at zero, so the image has no size until the first onSizeChanged callback updates this
    // state and triggers recomposition.
    var layoutIntSize by remember { mutableStateOf(IntSize.Zero) }

    Surface(modifier = modifier.onSizeChanged { layoutIntSize = it },
            shape = CircleShape) {

        val density = LocalDensity.current
        val context = LocalContext.current
        // The same placeholder drawable covers both loading and failure, so an unknown code or
        // network error still shows a round image; crossfade fades from it to the loaded flag.
        val painter = rememberAsyncImagePainter(ImageRequest.Builder(context)
                                                    .data(data = getUrl(flagCode))
                                                    .transformations(CircleCropTransformation())
                                                    .placeholder(R.drawable.onboarding_country_placeholder)
                                                    .error(R.drawable.onboarding_country_placeholder)
                                                    .crossfade(true)
                                                    .build())

        // The image takes the measured size of the surrounding surface
        Image(painter = painter,
              contentDescription = flagCode,
              modifier = Modifier.size(with(density) { layoutIntSize.width.toDp() },
                                       with(density) { layoutIntSize.height.toDp() }),
              contentScale = ContentScale.Crop)
    }
}

@Composable
private fun CountryRoundedFlagPreview() {
    // At 38 dp, layoutIntSize becomes 38 dp in pixels for the current density, and the image is
    // sized back to 38 dp.
    RoundedFlagView(modifier = Modifier.size(38.dp),
                    flagCode = "ch")
}

/**
 * Lowercasing makes "CH" and "ch" resolve to the same file.
 */
private fun getUrl(code: String) = "https://static.assets.example/resources/onboarding-static-resources/images/flags/rounded/${code.lowercase()}.svg"
