/*
 * Renders a delete icon inside a text button with zero padding and the theme's text-button height,
 * and calls the stored delete callback when tapped. It runs inside an AnimatedVisibilityScope, but
 * the body uses nothing from that scope beyond making it the receiver.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.common.ui.SQTheme

internal class AccountOrderItemDeleteButtonContent(
    private val onDeleteClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) = with(scope) {
        TextButton(
            onClick = onDeleteClick,
            modifier = Modifier.height(SQTheme.dimensions.textButtonHeight),
            contentPadding = PaddingValues(0.dp),
            content = { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }
        )
    }
}
