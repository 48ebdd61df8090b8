package com.mivetix.android.framework.news.list.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * This object is used to hold singleton instances of Composable lambdas.
 */
internal object ComposableSingletonsNewsList {
    // Centered placeholder text shown when there is no news.
    internal val NoNewsMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.sq_no_news),
            modifier = Modifier
                .padding(SQTheme.spacings.baseline)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = SQTheme.typography.captionRegular
        )
    }
}
