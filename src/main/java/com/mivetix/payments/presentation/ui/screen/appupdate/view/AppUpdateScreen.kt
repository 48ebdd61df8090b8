/*
 * Shows a full-screen prompt asking the user to update the app: an icon, a centred title, a
 * description and one action button stacked from the top. The screen keeps no state of its own,
 * and the caller's onUpdate callback is only called when the button is tapped.
 */
package com.mivetix.payments.presentation.ui.screen.appupdate.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

@Composable
fun AppUpdateScreen(
    onUpdate: () -> Unit
) {

    // Surface fills the screen, but the Column below only fills the width, so the payments
    // background colour covers just the height of the content.
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.payments_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Padding is applied before size, so the icon takes a 150dp square in layout and is
            // drawn at 100dp inside it.
            Image(
                painter = painterResource(id = R.drawable.payments_update),
                contentDescription = stringResource(R.string.payments_content_description_customer_care),
                modifier = Modifier
                    .padding(25.dp)
                    .size(100.dp)
            )

            // The title has only side padding. The description below adds 16dp on every side,
            // which also sets the gap between the two texts.
            Text(
                text = stringResource(id = R.string.payments_update_app_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    ), textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Text(
                text = stringResource(id = R.string.payments_update_app_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        16.dp
                    ), textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            // Puts a fixed 24dp gap between the description and the button.
            Spacer(modifier = Modifier.height(24.dp))

            // The horizontal padding makes the button's fillMaxWidth resolve to the column width
            // minus 32dp.
            Box(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // onUpdate is passed straight through as the click handler, so each tap calls it
                // once.
                MainActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    item = ActionButtonItem(
                        textStringRes = R.string.payments_update_app_button_title,
                        onClick = onUpdate
                    )
                )
            }
        }
    }
}

@Preview(name = "AppUpdate screen preview")
@Composable
private fun AppUpdateScreenPreview() {

    // The preview passes an empty lambda, so tapping the button there does nothing.
    AppUpdateScreen(onUpdate = {})
}
