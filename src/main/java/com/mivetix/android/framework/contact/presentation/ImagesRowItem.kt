/*
 * Shows one attached image from its URI, with a remove icon drawn on top of it.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * One attached image with a remove icon over its top-end corner; a tap anywhere removes it.
 */
@Composable
internal fun ImagesRowItem(
    uri: Uri,
    onRemoveClick: (Uri) -> Unit,
) {
    // The whole box is clickable, so the icon has no handler of its own.
    Box(
        modifier = Modifier.clickable { onRemoveClick(uri) },
        contentAlignment = Alignment.TopStart,
    ) {
        // Coil loads the image asynchronously from the URI; Size.ORIGINAL requests it at full
        // resolution, and ContentScale.Inside only ever scales it down to fit, never up.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(uri)
                    .size(Size.ORIGINAL).build(),
            ),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside,
        )
        // Declared after the image, so it is drawn above it; align(TopEnd) overrides the box's
        // TopStart default, and Color.Unspecified keeps the drawable's own colours instead of
        // applying a tint.
        Icon(
            painter = painterResource(id = R.drawable.sq_ic_remove_image),
            contentDescription = stringResource(id = R.string.sq_remove),
            modifier = Modifier
                .padding(SQTheme.spacings.xSmall)
                .align(Alignment.TopEnd),
            tint = Color.Unspecified,
        )
    }
}
