/*
 * Renders a warning card with a title and message stacked on the left and a tinted alert icon on
 * the right, inside a rounded surface filled with the theme's warning background. The caller's
 * modifier reaches only the outer surface, so size and placement are set from outside while the
 * inner padding stays fixed.
 */
package com.mivetix.onboarding.presentation.ui.view.nocontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.onSurfaceLight
import com.mivetix.onboarding.presentation.ui.theme.warning
import com.mivetix.onboarding.presentation.ui.theme.warningBackground

@Composable
fun NoContentWarning(modifier: Modifier = Modifier, title: String, message: String) {
    // The caller's modifier is chained onto an empty Modifier, so it acts exactly as if it were
    // passed directly.
    Surface(
            modifier = Modifier.then(modifier),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.warningBackground) {

        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
        ) {

            // The weight gives the column all the width left after the 18dp icon, so long text
            // wraps instead of pushing the icon out of the row.
            Column(
                    modifier = Modifier
                            .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                // End padding keeps 12dp between the text and the icon. The bottom padding on both
                // texts separates them, and it leaves 16 + 12 = 28dp below the message.
                Text(
                        modifier = Modifier
                                .padding(0.dp, 0.dp, 12.dp, 12.dp),
                        text = title,
                        style = MaterialTheme.typography.body1)
                Text(
                        modifier = Modifier
                                .padding(0.dp, 0.dp, 12.dp, 12.dp),
                        text = message,
                        style = MaterialTheme.typography.subtitle2,
                        color = MaterialTheme.colors.onSurfaceLight)
            }

            // The row's vertical centering keeps the icon level with the middle of the text block,
            // however many lines it wraps to.
            Icon(
                    modifier = Modifier.size(18.dp),
                    painter = painterResource(R.drawable.mivetix_alert_warning),
                    contentDescription = stringResource(R.string.onboarding_content_description_icon_warning),
                    tint = MaterialTheme.colors.warning
            )
        }

    }
}

@Preview
@Composable
fun Preview() {
    // All colors, shapes and type styles are read from MaterialTheme, so the preview needs this
    // theme around it.
    OnboardingTheme {

        NoContentWarning(
                title = stringResource(R.string.onboarding_oups),
                message = stringResource(R.string.onboarding_contract_no_contract))
    }
}
