/*
 * Shows the empty result of a country search as a full-width column: an illustration, a centered
 * title and message, and a button that forwards its click to the caller. The preview renders it
 * with the default callback.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.view.MainActionButton

/**
 * The default no-op callback lets the view be shown without a handler, as the preview does; the
 * button then does nothing when tapped.
 */
@Composable
fun NewCountryListEmptyView(onButtonClick: () -> Unit = {}) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(Modifier.height(16.dp))
        // contentDescription is null, so screen readers skip the image and the title and message
        // carry the meaning.
        Image(painter = sqPainterResource(type = SqPainter.EMPTY_SEARCH), contentDescription = null)
        Spacer(Modifier.height(24.dp))
        // Horizontal padding of 16.dp keeps the wrapped, centered text off the screen edges.
        Text(
            text = stringResource(id = R.string.onboarding_country_search_error_not_found_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.onboarding_country_search_error_not_found_message),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        Spacer(Modifier.height(24.dp))
        // The trailing lambda calls onButtonClick on each tap; the label comes from the
        // clear-button string resource.
        MainActionButton(text = stringResource(id = R.string.onboarding_country_search_error_not_found_clear_button_title)) {
            onButtonClick()
        }
        Spacer(Modifier.height(24.dp))

    }
}

/**
 * showBackground draws the view on a plain background in the IDE preview.
 */
@Preview("CountryList Empty Screen", showBackground = true)
@Composable
fun NewCountryListEmptyPreview() {
    NewCountryListEmptyView()
}
