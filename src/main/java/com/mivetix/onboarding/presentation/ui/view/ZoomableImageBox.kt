package com.mivetix.onboarding.presentation.ui.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CenterFocusWeak
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

private const val ICON_PADDING = 8
private const val INITIAL_ANGLE = 0F
private const val INITIAL_ZOOM = 1F
private const val INITIAL_OFFSET = 0F

/**
 * ZoomableImageBox function to display an zoomable image
 * Image can be:
 * - zoomed
 * - rotated
 * - dragged, at the rotated angle
 * - reseted to its initial position
 * @param modifier to apply to the Box
 * @param contentAlignment to apply to the Box
 * @param contentDescription to apply to the Image
 * @param bitmap of type [Bitmap] to apply to the Image
 * @param painter of type [Painter] to apply to the Image
 * @param imageContentScale to apply to the Image
 * @param resetIconButtonModifier to apply to the IconButton
 * @param resetIconButtonContent to apply to the IconButton
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun ZoomableImageBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.BottomEnd,
    contentDescription: String? = null,
    bitmap: Bitmap? = null,
    painter: Painter? = null,
    imageContentScale: ContentScale = ContentScale.Inside,
    shouldRotate: Boolean = false,
    showResetIconButton: Boolean = true,
    resetIconButtonModifier: Modifier = Modifier
        .padding(ICON_PADDING.dp)
        .background(MaterialTheme.colors.surface, CircleShape),
    resetIconButtonContent: @Composable () -> Unit = {
        Icon(Icons.Outlined.CenterFocusWeak, "reset")
    },
) {
    // This state survives recomposition but not configuration changes, because it is held with
    // remember.
    val angle = remember { mutableFloatStateOf(INITIAL_ANGLE) }
    val zoom = remember { mutableFloatStateOf(INITIAL_ZOOM) }
    val offsetX = remember { mutableFloatStateOf(INITIAL_OFFSET) }
    val offsetY = remember { mutableFloatStateOf(INITIAL_OFFSET) }
    val isGestureDetected = remember { mutableStateOf(false) }

    Box(
        modifier = modifier,
        contentAlignment = contentAlignment,
    ) {
        // The offset is applied first so that scale and rotation pivot on the image's own centre
        // after it moves, rather than on its resting place.
        val gestureModifier = Modifier.fillMaxSize()
            // Offset must be defined before graphicsLayer
            .offset {
                IntOffset(
                    x = offsetX.floatValue.roundToInt(),
                    y = offsetY.floatValue.roundToInt(),
                )
            }
            .graphicsLayer(
                scaleX = zoom.floatValue,
                scaleY = zoom.floatValue,
                rotationZ = angle.floatValue,
            )

            // Configure the pointer input, in the order zoom, rotate then drag
            .pointerInput(Unit) {
                // Each event gives a zoom factor relative to the previous one and a rotation delta
                // in degrees. Both accumulate with no bounds.
                detectTransformGestures { _, pan, zoomGesture, rotationGesture ->

                    // Rotate image only if requested by the caller
                    if (shouldRotate) {
                        // The rotation delta is in degrees, the same unit rotationZ uses.
                        angle.floatValue += rotationGesture
                    }

                    // Zoom image
                    zoom.floatValue *= zoomGesture

                    // Avoid zoom in pixel bugs
                    val panZoomX = pan.x * zoom.floatValue
                    // Pan is multiplied by the zoom already updated by this event, so at zoom 2 a
                    // 5 px pan moves the image 10 px.
                    val panZoomY = pan.y * zoom.floatValue

                    // Apply rotation effect on touch if needed
                    val angleRad = angle.floatValue * PI / 180

                    // Drag image
                    offsetX.floatValue += (panZoomX * cos(angleRad) - panZoomY * sin(angleRad)).toFloat()
                    offsetY.floatValue += (panZoomX * sin(angleRad) + panZoomY * cos(angleRad)).toFloat()

                    // Show the reset icon button
                    isGestureDetected.value = true
                }
            }

        // With Bitmap
        if (bitmap != null) {
            // A non-null bitmap wins over the painter. With neither one, nothing is drawn and no
            // gesture can start.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = contentDescription,
                modifier = gestureModifier,
                contentScale = imageContentScale,
            )
            // With Painter
        } else if (painter != null) {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = gestureModifier,
                contentScale = imageContentScale,
            )
        }

        // The button stays hidden until the first gesture, and a reset hides it again.
        if (showResetIconButton && isGestureDetected.value) {
            IconButton(
                onClick = {
                    // Restore every modified property default / initial value
                    angle.floatValue = INITIAL_ANGLE
                    zoom.floatValue = INITIAL_ZOOM
                    offsetX.floatValue = INITIAL_OFFSET
                    offsetY.floatValue = INITIAL_OFFSET
                    isGestureDetected.value = false
                },
                modifier = resetIconButtonModifier,
                content = resetIconButtonContent,
            )
        }
    }
}
