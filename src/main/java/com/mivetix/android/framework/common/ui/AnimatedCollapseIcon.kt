/*
 * Draws an expand/collapse arrow that turns smoothly between two angles whenever isExpanded
 * changes, optionally inside a clickable button. The public function only chooses whether to wrap
 * it, while the private one owns the rotation animation and the spoken label.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * At 180 degrees the drawable appears upside down, while expanded leaves it as drawn.
 */
private const val COLLAPSED_ANGLE = 180f
private const val EXPANDED_ANGLE = 0f

@Composable
fun AnimatedCollapseIcon(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    onStateToggled: (() -> Unit)? = null,
) {
    // With a callback, the modifier goes on the button rather than the icon; without one, the bare
    // icon takes it and nothing is clickable.
    onStateToggled?.let {
        IconButton(
            onClick = it,
            modifier = modifier,
        ) {
            ExpandCollapseIcon(isExpanded = isExpanded)
        }
    } ?: ExpandCollapseIcon(modifier = modifier, isExpanded = isExpanded)
}

@Composable
private fun ExpandCollapseIcon(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
) {
    val angle by animateFloatAsState(if (isExpanded) EXPANDED_ANGLE else COLLAPSED_ANGLE)
    Icon(
        painter = painterResource(R.drawable.sq_ic_collapse),
        contentDescription = if (isExpanded) {
            stringResource(R.string.sq_collapse)
        } else {
            stringResource(R.string.sq_expand)
        },
        modifier = modifier.rotate(angle),
    )
}
