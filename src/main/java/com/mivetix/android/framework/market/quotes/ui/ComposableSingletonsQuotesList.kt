/*
 * Holds fixed composable content for the quotes list: a centered empty-state caption, an empty
 * swipe background and a rotation hint item. Each is a val on a singleton object, so every
 * reference gets the same lambda instance.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.RotationInfo
import com.mivetix.android.framework.common.ui.SQTheme

object ComposableSingletonsQuotesList {

    /**
     * Two padding calls in sequence give baseline spacing on both sides and at the bottom, with
     * none at the top; the text fills the width and is centered.
     */
    internal val NoQuotesMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.sq_no_quotes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SQTheme.spacings.baseline,
                )
                .padding(
                    bottom = SQTheme.spacings.baseline,
                ),
            style = SQTheme.typography.captionRegular,
            textAlign = TextAlign.Center,
        )
    }

    // Empty background shown behind a row while it is swiped to dismiss
    internal val SwipeBackground: @Composable RowScope.() -> Unit = {
    }

    /**
     * Padding comes before background, so the background fills only the area inside the side
     * margins. The LazyItemScope receiver lets this be passed directly as lazy list item content.
     */
    internal val RotationInfoItem: @Composable LazyItemScope.() -> Unit = {
        RotationInfo(
            message = stringResource(R.string.sq_rotate_device_quote_list),
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .background(SQTheme.colors.background),
        )
    }
}
