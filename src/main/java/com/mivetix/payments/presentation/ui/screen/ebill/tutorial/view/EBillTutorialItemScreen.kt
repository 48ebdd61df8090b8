/*
 * Shows one tutorial page built from three resource ids: a title, an image and a description,
 * stacked and centred in a column that scrolls vertically over the payments container colour. The
 * preview below fills it with the activation page resources.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R

@Composable
internal fun EBillTutorialItemScreen(
    @StringRes titleRes: Int,
    @DrawableRes imageRes: Int,
    @StringRes descRes: Int
) {

    // rememberScrollState keeps the scroll offset across recompositions, so a page taller than the
    // screen stays where the user left it; a fresh page starts at offset 0.
    val scrollState: ScrollState = rememberScrollState()

    // The background comes before verticalScroll, so it is drawn at the viewport size and stays in
    // place instead of moving with the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.payments_container))
            .verticalScroll(scrollState),

        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The title keeps the h6 style but overrides it with a font size of 22sp and a line height
        // of 28sp.
        Text(
            text = stringResource(id = titleRes),
            style = MaterialTheme.typography.h6.copy(fontSize = 22.sp, lineHeight = 28.sp)
        )

        Spacer(modifier = Modifier.height(17.dp))

        // A null contentDescription makes accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Only the description gets 16dp side padding, while the title and image rely on centring
        // alone.
        Text(
            text = stringResource(id = descRes),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            style = MaterialTheme.typography.body1
        )

    }


}

@Preview
@Composable
fun EBillTutorialItemScreenPreview() {
    EBillTutorialItemScreen(
        R.string.payments_ebill_tutorial_activation_title,
        R.drawable.payments_ebill_tutorial_info,
        R.string.payments_ebill_tutorial_activation_desc
    )
}
