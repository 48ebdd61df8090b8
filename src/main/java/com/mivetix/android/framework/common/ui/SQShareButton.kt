/*
 * Wraps a Material IconButton around the design system's share drawable, passing the caller's
 * modifier and click callback straight through.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.mivetix.android.framework.R

/**
 * Design system share IconButton
 *
 * @param modifier Modifiers
 * @param onClick Click callback
 *
 */
@Composable
fun SQShareButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The icon has a fixed English content description, so screen readers announce the same label
    // whatever the app's locale.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_share),
                contentDescription = "Share icon"
            )
        }
    )
}
