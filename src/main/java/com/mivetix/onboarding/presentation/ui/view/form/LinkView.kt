/*
 * Shows one line of body text in the brand colour as a tappable link that spans the full width,
 * and previews it with sample text.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.presentation.R

/**
 * The caller's modifier applies only to the outer Column, so the Text fills whatever width that
 * Column is given.
 */
@Composable
fun LinkView(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() },
            style = MaterialTheme.typography.body2.copy(
                color = colorResource(id = R.color.mivetix_brand_00)
            )
        )
    }
}

@Preview
@Composable
private fun Preview() {
    LinkView(text = "Value")
}
