/*
 * Renders the page area of the contract preview as a composable that takes a nullable
 * ContentState. In the LOADING state it shows only a shimmer. Otherwise it draws the bitmap at
 * data.bitmapIndex in a ZoomableImageBox, overlays previous and next buttons, and shows
 * data.fileError as text. Page changes are not handled here: the buttons only call prevPage and
 * nextPage, so the caller must update bitmapIndex and supply new data.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.onPreviewPlaceHolder
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation
import com.mivetix.onboarding.presentation.ui.view.ZoomableImageBox

// Lambda #1 from method: ContractPreviewScreen (ContractPreviewScreen.kt:105)
internal class ContractPreviewPagesContent(
    private val data: ContractPreviewData?,
    private val prevPage: () -> Unit,
    private val nextPage: () -> Unit,
): @Composable (ContentState?) -> Unit {
    @Composable
    override fun invoke(it: ContentState?) {
        // A null state is treated like any non-LOADING state, so the pages and the error text are
        // rendered.
        if(it == ContentState.LOADING) ShimmerAnimation() else {
            // If data or bitmapList is null, only the optional error text is drawn.
            data?.bitmapList?.let { images ->
                var index = data.bitmapIndex
                // images[index] throws if bitmapIndex lies outside 0 until images.size, so the
                // caller must keep it in range; an empty list fails for any index.
                ZoomableImageBox(
                    Modifier.fillMaxSize().background(Color.White),
                    Alignment.BottomEnd,
                    null,
                    images[index],
                    null,
                    ContentScale.Inside,
                    false,
                    false,
                    Modifier
                        .padding(8.dp)
                        .width(36.dp)
                        .height(36.dp)
                        .background(MaterialTheme.colors.surface, CircleShape),
                    ComposableSingletons.zoomResetIcon
                )
                // Page navigation buttons overlaid on the preview
                Box(modifier = Modifier.fillMaxSize()) {
                    // The previous button appears only after the first page, so it is hidden when
                    // bitmapIndex is 0.
                    if(index > 0) IconButton(
                        onClick = prevPage,
                        modifier = Modifier
                            .padding(8.dp)
                            .width(36.dp)
                            .height(36.dp)
                            .background(MaterialTheme.colors.surface, CircleShape)
                            .align(Alignment.CenterStart),
                        content = ComposableSingletons.previousPageIcon
                    )
                    // The next button appears only before the last page: with 3 images it shows
                    // for index 0 and 1, not for 2.
                    if(index < images.size -1) IconButton(
                        onClick = nextPage,
                        modifier = Modifier
                            .padding(8.dp)
                            .width(36.dp)
                            .height(36.dp)
                            .background(MaterialTheme.colors.surface, CircleShape)
                            .align(Alignment.CenterEnd),
                        content = ComposableSingletons.nextPageIcon
                    )
                }
            }
            // This does not depend on the images, so an error message can appear alongside a
            // rendered page.
            data?.fileError?.let {
                Text(text = it, color = MaterialTheme.colors.onPreviewPlaceHolder)
            }
        }
    }
}
