/*
 * Shows a full-screen panel for choosing the app theme: a close icon aligned to the end, then a
 * card holding the user's profile header and a segmented control of theme options. Both card
 * sections read state flows from the view model through collectAsState, so each new value the
 * model publishes recomposes that section. Choosing a segment hands the theme back to the model
 * through setAppTheme.
 */
package com.mivetix.android.framework.switchTheme.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.UpdateableContent
import org.koin.androidx.compose.koinViewModel

/**
 * The model defaults to a view model resolved by Koin, so callers can pass their own; onCloseClick
 * is wired only to the close icon, and closing is left to the caller.
 */
@Composable
public fun SwitchThemeDialog(
    modifier: Modifier = Modifier,
    model: SwitchThemeViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onCloseClick: () -> Unit
) {

    // Read in composition so the effect below can key on it, since it is a Compose state read that
    // changes with the system setting.
    val darkMode = isSystemInDarkTheme()

    // refresh profile info on launch and if in dark mode change
    LaunchedEffect(darkMode) {
        model.refreshProfileItem()
    }

    // Delegating with by means a new emission recomposes only the content that reads these values.
    val uiStateAppThemeSettings by (model.appThemeSettings.collectAsState())
    val uiStateProfileItem by (model.profileItem.collectAsState())

    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize(),

        ) {
        CloseIcon(
            modifier = Modifier.align(Alignment.End),
            onClick = onCloseClick
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation()
        ) {

            Column {

                // Renders its content lambda with the profile item's value, which becomes the user
                // passed to UserHeader below.
                UpdateableContent(
                    uiState = uiStateProfileItem,
                    fillMaxSize = false,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(bottom = SQTheme.spacings.baseline)
                ) {
                    UserHeader(user = it)
                }

                // Labels come from each theme's labelRes through stringResource, and the model's
                // current selectedTheme marks the chosen segment.
                UpdateableContent(
                    uiState = uiStateAppThemeSettings,
                    fillMaxSize = false,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(bottom = SQTheme.spacings.baseline)
                ) { themeSettings ->
                    SegmentedControl(
                        values = themeSettings.themes,
                        valueToStringMapper = { stringResource(it.labelRes) },
                        selectedValue = themeSettings.selectedTheme,
                        modifier = Modifier.fillMaxWidth(),
                        onValueSelected = model::setAppTheme
                    )
                }
            }
        }
    }
}
