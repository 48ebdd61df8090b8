/*
 * Draws a fixed customer care screen with no parameters or state: a full-screen surface holding a
 * centred column of an image, a title and a description, all read from app resources.
 */
package com.mivetix.payments.presentation.ui.screen.customercare.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun CustomerCareScreen() {
  // The surface fills the screen, but the column below only fills its width and wraps its content
  // in height, so the background colour covers just the content area.
  Surface(Modifier.fillMaxSize()) {
    Column(
      modifier =
        Modifier
          .fillMaxWidth()
          .background(colorResource(id = R.color.payments_background)),
      horizontalAlignment = Alignment.CenterHorizontally) {
        // Padding comes before size, so the image takes a 150dp square in the layout, 25dp on each
        // side around a 100dp drawing.
        Image(
          modifier = Modifier.Companion.padding(25.dp).size(100.dp),
          painter = painterResource(id = R.drawable.payments_wip),
          contentDescription = stringResource(R.string.payments_content_description_customer_care),
        )

        // Title
        Text(
          text = stringResource(R.string.payments_customer_care_title),
          modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.h6,
        )

        // Description
        Text(
          text = stringResource(R.string.payments_customer_care_description),
          modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body1,
        )
      }
  }
}

/**
 * Renders the screen exactly as the app does, since it takes no arguments to fake.
 */
@PlaygroundPreview
@Composable
private fun CustomerCareScreenPreview() {
  CustomerCareScreen()
}
