/*
 * Shows the current image Uris in a fixed-height row that animates its size changes. Each remove
 * tap is forwarded to the view model's removeImage.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun AnimatedVisibilityScope.ImagesSection(
    contactViewModel: ContactViewModel,
    imagesState: State<List<Uri>>,
) {
    // The list is read from imagesState on every recomposition, and this composable never changes
    // it itself.
    ImagesRow(
        images = imagesState.value,
        modifier = Modifier
            .height(SQTheme.dimensions.contactImageHeight)
            .animateContentSize(),
        onRemoveClick = contactViewModel::removeImage,
    )
}
