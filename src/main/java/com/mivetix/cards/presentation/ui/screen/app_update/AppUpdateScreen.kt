/*
 * Shows a full-screen prompt asking the user to update the app: an icon, a centred title and
 * description, and a full-width button. The button opens a store link. The link is built by
 * formatting a string resource with the running app's package name and is passed to the
 * composition's URI handler. The screen holds no state and exposes no callbacks, so its only
 * outside input is the modifier applied to the outer surface.
 */
package com.mivetix.cards.presentation.ui.screen.app_update

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

@Composable
fun AppUpdateScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The package name is the format argument of the URL resource, so the link follows whichever
    // application id is installed rather than a fixed one.
    val playStoreUri = stringResource(R.string.cards_play_store_url, context.packageName)
    // Composition locals can only be read during composition, so the handler is captured here for
    // use inside the non-composable onClick lambda.
    val uriHandler = LocalUriHandler.current

    Surface(
        modifier = modifier
            .fillMaxSize(),
        color = SQTheme.colors.container
    ) {
        // The column only fills the width, so its background colour covers just the content height
        // and the surface's container colour shows below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = SQTheme.colors.background)
                .padding(vertical = 24.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has a null content description, so accessibility services treat it as
            // decorative and skip it.
            Image(
                painter = painterResource(id = R.drawable.cards_icon_update_app),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.cards_update_app_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.headlineMedium,
                color = SQTheme.colors.core02,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.cards_update_app_description),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.bodyRegular,
                color = SQTheme.colors.core02,
            )
            Spacer(modifier = Modifier.height(24.dp))
            SQPrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.cards_update_app_button_title),
                onClick = { uriHandler.openUri(playStoreUri) },
            )
        }
    }
}

@Preview
@Composable
private fun AppUpdateScreenPreview() {
    AppUpdateScreen()
}
