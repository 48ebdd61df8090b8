/*
 * Renders one tutorial page as a vertically scrollable column with a centered title, an image
 * drawn from a drawable resource, and a centered description, separated by fixed spacers. Both
 * texts take their color and style from SQTheme, so the page follows the active theme.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SQTutorialPagerItem(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes imageRes: Int,
    description: String,
) {
    // The caller's modifier is extended rather than replaced, and verticalScroll lets a long
    // description scroll within the page instead of being clipped. The scroll state is remembered
    // across recompositions.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = title,
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Center,
            style = SQTheme.typography.titleMediumMedium,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // fillMaxSize(0.8f) gives the image 80% of the available width. Under the scroll's
        // unbounded height, the height fill has no effect. Fit keeps the aspect ratio, and the
        // null content description marks the image as decorative.
        Image(
            modifier = Modifier
                .fillMaxSize(0.8f)
                .padding(horizontal = 24.dp),
            painter = painterResource(id = imageRes),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // The larger gap below the image (32dp against 24dp above) sets the description apart from
        // the artwork.
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = description,
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Center,
            style = SQTheme.typography.bodyRegular,
        )
    }
}
