/*
 * Draws a pill-shaped search field that works as a button rather than a text input: a search icon
 * followed by a hint, laid out in a row. The caller's modifier gets a rounded background and
 * border first. The clip and click handler are then passed through conditional with isEnabled, so
 * a disabled bar only changes color and does not react to taps. The preview stacks an enabled bar
 * and a disabled bar.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.conditional

@Composable
fun ClickableSearchBar(modifier: Modifier, hint: String, isEnabled: Boolean = true, onClick: () -> Unit) {
    // Only the container color depends on the state; the border and hint colors are the same
    // whether the bar is enabled or not.
    val backgroundColor = if (isEnabled) {
        colorResource(R.color.payments_container)
    } else {
        colorResource(R.color.payments_core_06)
    }

    val clipModifier = modifier
        .background(
            backgroundColor,
            RoundedCornerShape(80.dp)
        )
        .border(
            width = 1.dp,
            colorResource(R.color.payments_core_05),
            shape = RoundedCornerShape(80.dp)
        )
        // Only an enabled bar reacts to clicks
        .conditional(isEnabled) {
            // The clip comes before clickable, so the press ripple is bounded by the same 80.dp
            // rounded shape that the background and border use, instead of filling a rectangle.
            Modifier.clip(RoundedCornerShape(80.dp))
                .clickable { onClick() }
        }

    Row(
        modifier = clipModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's vertical padding sets the bar's height: 10 + 16 + 10 = 36.dp, since the Text
        // adds no padding of its own.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = stringResource(R.string.payments_content_description_search),
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 4.dp, bottom = 10.dp)
                .requiredSize(16.dp)
        )
        // weight(1f) gives the hint all the width left after the icon's 16 + 16 + 4 = 36.dp
        // horizontal footprint.
        Text(
            text = hint,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.body1.copy(
                color = colorResource(R.color.payments_core_03)
            ))
    }
}

@ThemePreviews
@Composable
fun ClickableSearchBarPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ClickableSearchBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            hint = "Search something",
            onClick = {}
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Passing isEnabled = false here shows the disabled color and skips the click handler, so
        // onClick is never called.
        ClickableSearchBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            hint = "Search something else",
            isEnabled = false,
            onClick = {}
        )
    }
 }
