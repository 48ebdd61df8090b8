/*
 * Shows the rotate-device hint for the quote list through the shared RotationInfo composable,
 * spanning the full width on the theme background.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.RotationInfo
import com.mivetix.android.framework.common.ui.SQTheme

internal object QuoteListRotationInfo {
    @Composable
    operator fun invoke() {
        // Background comes before padding in the modifier chain, so the theme colour also fills
        // the horizontal padding area.
        RotationInfo(
            stringResource(R.string.sq_rotate_device_quote_list),
            Modifier
                .fillMaxWidth()
                .background(SQTheme.colors.background)
                .padding(horizontal = SQTheme.spacings.baseline)
        )
    }
}
