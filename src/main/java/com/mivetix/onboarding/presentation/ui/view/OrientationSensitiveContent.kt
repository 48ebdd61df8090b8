/*
 * Lays out onboarding screens in one of two arrangements, chosen by isLandscape(). In landscape, a
 * "first" column and a "main" column share one row by weight, with bottom content below them. In
 * portrait, the three slots stack vertically. Both arrangements sit inside a full-size, vertically
 * scrolling column with a weighted spacer before the bottom slot. A second overload builds the
 * first slot from a logo image or loading view plus an optional title, then delegates to the
 * slot-based version.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.LOGO_HEIGHT
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString

/**
 * Row weights are relative, and the two defaults sum to 1. In an 800dp-wide row, the first column
 * gets 0.42 × 800 = 336dp and the main column gets 0.58 × 800 = 464dp.
 */
private const val LAND_FIRST_RATIO_DEFAULT_VALUE = 0.42f
private const val LAND_MAIN_RATIO_DEFAULT_VALUE = 0.58f

/**
 * This is the shared empty default for bottomContent in both overloads.
 */
private val DEFAULT_BOTTOM_CONTENT: @Composable ColumnScope.() -> Unit = {}

/**
 * A composable that handles layout differently based on device orientation.
 *
 * In landscape mode, first and main content are laid out horizontally.
 * In portrait mode, content is laid out vertically.
 */
@Composable
fun OrientationSensitiveContent(
    firstContent: @Composable ColumnScope.() -> Unit = {},
    mainContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = DEFAULT_BOTTOM_CONTENT,
    landFirstRatio: Float = LAND_FIRST_RATIO_DEFAULT_VALUE,
    landMainRatio: Float = LAND_MAIN_RATIO_DEFAULT_VALUE,
    horizontalAlignmentFirst: Alignment.Horizontal = Alignment.CenterHorizontally,
    horizontalAlignmentMain: Alignment.Horizontal = Alignment.CenterHorizontally,
    horizontalAlignmentBottom: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalScrollState: ScrollState = rememberScrollState(),
) {
    // The scroll state comes from a parameter evaluated before this branch, so both layouts read
    // and write the same ScrollState object.
    if (isLandscape()) {
        // The Row and inner columns fill the width, so this alignment in practice positions only
        // the children that bottomContent emits.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(verticalScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignmentBottom,
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Modifier.weight rejects values that are not greater than zero, so landFirstRatio
                // and landMainRatio must stay positive. wrapContentHeight with the Row's Top
                // alignment keeps the shorter column pinned to the top.
                Column(
                    modifier =
                        Modifier
                            .wrapContentHeight()
                            .weight(landFirstRatio),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = horizontalAlignmentFirst,
                ) {
                    firstContent()
                }

                Column(
                    modifier =
                        Modifier
                            .wrapContentHeight()
                            .weight(landMainRatio),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = horizontalAlignmentMain,
                ) {
                    mainContent()
                }
            }
            // As a weighted child, this spacer is measured after the unweighted ones and takes
            // whatever height is left in the outer column. bottomContent follows it.
            Spacer(modifier = Modifier.weight(1f))
            // This runs in the outer column's scope, so its children use
            // horizontalAlignmentBottom.
            bottomContent()
        }
    } else {
        // landFirstRatio and landMainRatio are ignored in portrait. The slots are stacked, each at
        // full width.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(verticalScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignmentBottom,
        ) {
            // Each slot gets its own full-width column, so horizontalAlignmentFirst and
            // horizontalAlignmentMain apply only to their own slot's children.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalAlignmentFirst,
            ) {
                firstContent()
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalAlignmentMain,
            ) {
                mainContent()
            }
            Spacer(modifier = Modifier.weight(1f))
            bottomContent()
        }
    }
}

/**
 * This overload takes no scroll state, so the delegate creates one through its default
 * rememberScrollState(). Passing a null painter suppresses the image. A description id of 0 means
 * no content description.
 */
@Composable
fun OrientationSensitiveContent(
    painter: Painter? = painterResource(id = R.drawable.mivetix_welcome_background),
    @StringRes iconContentDescriptionStringRes: Int = 0,
    title: String? = null,
    showProgress: Boolean? = false,
    mainContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = DEFAULT_BOTTOM_CONTENT,
    landFirstRatio: Float = LAND_FIRST_RATIO_DEFAULT_VALUE,
    landMainRatio: Float = LAND_MAIN_RATIO_DEFAULT_VALUE,
    horizontalAlignmentFirst: Alignment.Horizontal = Alignment.CenterHorizontally,
    horizontalAlignmentMain: Alignment.Horizontal = Alignment.CenterHorizontally,
    horizontalAlignmentBottom: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    // The lambda captures the logo parameters and is invoked later inside the first column's scope
    // in whichever orientation is active.
    val firstContent: @Composable ColumnScope.() -> Unit = {
        LogoContent(
            painter = painter,
            iconContentDescriptionStringRes = iconContentDescriptionStringRes,
            title = title,
            showProgress = showProgress,
        )
    }
    OrientationSensitiveContent(
        firstContent = firstContent,
        mainContent = mainContent,
        bottomContent = bottomContent,
        landFirstRatio = landFirstRatio,
        landMainRatio = landMainRatio,
        horizontalAlignmentFirst = horizontalAlignmentFirst,
        horizontalAlignmentMain = horizontalAlignmentMain,
        horizontalAlignmentBottom = horizontalAlignmentBottom,
    )
}

/**
 * Shows a loading indicator or the logo image, followed by the optional title.
 */
@Composable
private fun LogoContent(
    painter: Painter? = painterResource(id = R.drawable.mivetix_welcome_background),
    @StringRes iconContentDescriptionStringRes: Int = 0,
    title: String? = null,
    showProgress: Boolean? = false,
) {
    // showProgress has three states. true shows the loading view, false shows the image if a
    // painter exists, and null shows neither, leaving only the title.
    if (showProgress == true) {
        Box(
            modifier =
                Modifier
                    .height(LOGO_HEIGHT.dp)
                    .height(LOGO_HEIGHT.dp)
                    .padding(top = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            LoadingView(false)
        }
    } else if (showProgress == false) {
        // With a null painter and showProgress false, nothing is drawn above the title.
        painter?.let {
            // A resource id of 0 is treated as absent and yields a null content description, so
            // stringResource is never called with 0.
            Image(
                painter = painter,
                contentDescription = if (iconContentDescriptionStringRes != 0) stringResource(iconContentDescriptionStringRes) else null,
                modifier =
                    Modifier
                        .padding(top = 16.dp)
                        .height(LOGO_HEIGHT.dp),
            )
        }
    }

    // The title is rendered in every showProgress state, after passing through
    // toHtmlAnnotatedString. It spans the full width, centered, with 12dp side insets and a 24dp
    // top gap.
    title?.let {
        Text(
            text = title.toHtmlAnnotatedString(),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 24.dp, end = 12.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )
    }
}

/**
 * Renders an OnboardingSurface with empty content in the pixel_2 frame.
 */
@Preview(device = "id:pixel_2", name = "Portrait Mode")
@Composable
fun PreviewPortrait() {
    OnboardingSurface {
    }
}

/**
 * Uses the same device, but overrides the canvas to 800 × 400 dp so the width exceeds the height.
 */
@Preview(
    device = "id:pixel_2",
    widthDp = 800,
    heightDp = 400,
    name = "Landscape Mode",
)
@Composable
fun PreviewLandscape() {
    OnboardingSurface {
    }
}
