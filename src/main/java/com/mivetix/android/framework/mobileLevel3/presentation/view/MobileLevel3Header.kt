/*
 * Draws a centred header: a full-width column that stacks a large top gap, a confirmation
 * illustration, another large gap and then a title. All spacing and text styles come from SQTheme.
 * The image's content description and the visible title read the same string resource, so a screen
 * reader gets the same label for both.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
fun MobileLevel3Header() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(SQTheme.spacings.large))
        Image(
            painter = painterResource(id = R.drawable.sq_ic_confirmation_l3),
            contentDescription = stringResource(id = R.string.sq_mobile_level3)
        )
        Spacer(modifier = Modifier.height(SQTheme.spacings.large))
        // Horizontal padding keeps a long title off the screen edges when it wraps.
        // TextAlign.Center then centres each wrapped line, which the column's CenterHorizontally
        // alone does not do.
        Text(
            text = stringResource(id = R.string.sq_mobile_level3),
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            textAlign = TextAlign.Center,
            style = SQTheme.typography.titleLargeMedium
        )
    }
}

/**
 * Preview renders the header with no arguments, since it takes none.
 */
@Preview
@Composable
private fun MobileLevel3HeaderPreview() {
    MobileLevel3Header()
}
