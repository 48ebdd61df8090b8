/*
 * Provides button content as a RowScope extension, so it can only be called inside a Row, whose
 * align modifier centers both the label and the arrow vertically.
 */
package com.mivetix.android.framework.notifications.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Button content: the text followed by a forward arrow.
 */
@Composable
internal fun RowScope.ArrowTextContent(text: String) {
    Text(text = text, modifier = Modifier.align(Alignment.CenterVertically))
    // With no content description, accessibility services read only the text. The xSmall start
    // padding separates the arrow from the label.
    Icon(
        painter = painterResource(R.drawable.sq_ic_arrow_next),
        contentDescription = null,
        modifier = Modifier
            .padding(start = SQTheme.spacings.xSmall)
            .align(Alignment.CenterVertically)
    )
}
