/*
 * Renders a remote image centered in a Box by loading it through Coil. An ImageRequest is built
 * from the URL on each composition. It gets an SVG decoder when the URL's extension is "svg" and
 * gets the optional transformation when one is given. It is then passed to AsyncImage, and the
 * same drawable resource is shown while loading and when loading fails.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.Coil
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.transform.Transformation

private const val SVG = "svg"

@Composable
fun SQAsyncImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    @DrawableRes placeholder: Int,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    transformations: Transformation? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val context = LocalContext.current
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)

        // URLs ending in ".svg" need the SVG decoder
        if (imageUrl.lowercase().substringAfterLast('.') == SVG) {
            imageRequest.decoderFactory(SvgDecoder.Factory())
        }

        // When null, the request has no transformation.
        transformations?.let { transformation ->
            imageRequest.transformations(transformation)
        }

        AsyncImage(
            model = imageRequest.build(),
            contentDescription = null,
            imageLoader = Coil.imageLoader(context),
            modifier = Modifier,
            placeholder = painterResource(placeholder),
            error = painterResource(placeholder),
            contentScale = contentScale,
            colorFilter = colorFilter,
        )
    }
}
