/*
 * Draws a payment success screen from a SuccessScreenItem: an icon, a title and a formatted
 * message at the top, then an optional e-bill connection box and an optional main action button
 * below. All text is looked up from string resources held on the item, with contentArgs filled
 * into the message. The only callback parameter, onEBillConnectionListener, is passed straight to
 * EBillConnectionBox. The main button's action comes from the ActionButtonItem itself, which takes
 * a trailing lambda. Two previews render the screen with and without that button.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.SuccessScreenItem

@Composable
internal fun SuccessScreen(
    success: SuccessScreenItem,
    onEBillConnectionListener: () -> Unit
) = Surface(Modifier.fillMaxSize()) {
    // The outer column scrolls vertically, so taller content, such as a long message or large font
    // scaling, can still be reached.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(modifier = Modifier.height(100.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp, top = 16.dp, end = 16.dp
                )
        ) {
            Image(
                painter = painterResource(R.drawable.payments_success),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The title uses the h5 style but overrides size, line height, font and letter
            // spacing, so only h5's remaining attributes still come from the theme.
            Text(
                text = stringResource(success.titleStringRes),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5.copy(
                    fontSize = 22.sp,
                    lineHeight = 28.sp,
                    fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
                    letterSpacing = 0.sp
                )
            )

            Spacer(modifier = Modifier.height(8.dp))
            // contentArgs is spread as format arguments into contentStringRes. For example, the
            // preview list of one date fills the first placeholder; an empty list passes no
            // arguments.
            Text(
                text = stringResource(success.contentStringRes, *success.contentArgs.toTypedArray()),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
                    .copy(color = colorResource(id = R.color.payments_core_02))
            )
        }
        Spacer(Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // The e-bill box and its 24dp gap above it appear only when showEBillDialog is true.
            if (success.showEBillDialog) {
                Spacer(modifier = Modifier.height(24.dp))
                EBillConnectionBox(
                    modifier = Modifier.fillMaxWidth(),
                    onEBillConnectionListener = onEBillConnectionListener
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // When mainButton is null, both the button and its trailing 10dp spacer are left out,
            // so the bottom section ends after the 24dp spacer.
            if (success.mainButton != null) {
                MainActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    item = success.mainButton
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * Sample data shared by both previews: a single date argument and a main button whose action does
 * nothing.
 */
private val previewSuccess = SuccessScreenItem(
    titleStringRes = R.string.payments_success_title,
    contentStringRes = R.string.payments_success_content,
    contentArgs = listOf("23.05.22"),
    mainButton = ActionButtonItem(
        textStringRes = R.string.payments_success_button
    ) {}
)

/**
 * Preview with the main button shown, the e-bill box hidden (the sample item never sets
 * showEBillDialog) and a no-op e-bill callback.
 */
@Preview(showBackground = true)
@Composable
private fun SuccessHasButton() = SuccessScreen(previewSuccess) {

}

/**
 * Renders the same sample item with mainButton set to null, showing the layout without the button.
 */
@Preview(showBackground = true)
@Composable
private fun QrErrorNoButton() = SuccessScreen(previewSuccess.copy(mainButton = null)) {

}
