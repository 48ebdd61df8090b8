/*
 * Keeps composable lambdas for the quote picker as vals of a singleton object, so each is built
 * once and reused on every composition. The object holds one title and three icons, with the icons
 * drawn from the framework module's drawables.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.R
import com.mivetix.android.framework.common.ui.SQTheme

// Shared composable lambdas used by the widget quote picker screen.
object ComposableSingletonsQuotesWidgetQuotePickerKt {

    /**
     * The AnimatedVisibilityScope receiver lets it be passed as AnimatedVisibility content. Its
     * text and style match the configuration title, but the different receiver type keeps the two
     * lambdas apart.
     */
    internal val WidgetTitle: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.widget_title),
            style = SQTheme.typography.titleMediumRegular,
        )
    }

    /**
     * Sets no tint, unlike the other two icons here, so Icon applies its default colour. The
     * content description gives screen readers a go-back label.
     */
    internal val BackArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.mivetix.android.framework.R.drawable.sq_ic_back_arrow),
            contentDescription = stringResource(id = com.mivetix.android.framework.R.string.sq_go_back),
        )
    }

    /**
     * The tint is read from LocalContentColor at composition time, so the icon follows the colour
     * of whatever content surrounds it.
     */
    internal val RemoveQuoteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.mivetix.android.framework.R.drawable.sq_ic_delete),
            contentDescription = stringResource(id = R.string.remove_quote),
            tint = LocalContentColor.current,
        )
    }

    /**
     * Uses the same LocalContentColor tint as the remove icon, with the framework's search label
     * as its content description.
     */
    internal val SearchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.mivetix.android.framework.R.drawable.sq_ic_search),
            contentDescription = stringResource(id = com.mivetix.android.framework.R.string.sq_search),
            tint = LocalContentColor.current,
        )
    }
}
