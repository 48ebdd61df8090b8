/*
 * Draws one image tile in a lazy row. The Uri at the given index is loaded asynchronously with
 * Coil, and a remove icon is laid over the tile's top-right corner. The items list must be the
 * same list the row was built from, so that each index points at the right Uri.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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

class ImagesRowItemContent(
    private val items: List<Uri>,
    private val onRemoveClick: (Uri) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val uri = items[index]
        // The click handler sits on the Box, so a tap anywhere on the tile removes the image; the
        // Icon has no handler of its own.
        val modifier: Modifier = Modifier.clickable { onRemoveClick(uri) }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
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
}
