/*
 * Builds the first-deposit country step of onboarding as Compose UI: a header with a back button,
 * an error slot and a body split into two panes by OrientationSensitiveContent. The public screen
 * holds no state; it only passes the data and callbacks down to two private composables. The slot
 * named mainContent gets the description pane, which shows the selected country's flag and label.
 * The slot named firstContent gets the form pane, with a country field, a link that raises a
 * dialog leading to the web version, and a continue button. Whether that dialog is shown is the
 * only local state.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.COUNTRY_FLAG_BIG
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.countrylist.RoundedFlagView
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Every parameter has a default, so the screen can be called with no arguments and then renders
 * empty data with callbacks that do nothing. errorData is passed to ErrorView as is, including
 * when it is null.
 */
@Composable
fun FirstDepositCountryScreen(
    data: FirstDepositCountryData = FirstDepositCountryData.createEmptyData(),
    errorData: ErrorData? = null,
    gotoCountryList: (ignorePreviousChoice: Boolean) -> Unit = {},
    gotoWebVersion: () -> Unit = {},
    gotoNext: () -> Unit = {},
    onBack: (() -> Unit) = {}
) {
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_first_deposit_header_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "")
                    }
                }
            )
        },
        errorView = {
            ErrorView(data = errorData)
        },
        content = {
            OrientationSensitiveContent(
                mainContent = {
                    FirstDepositCountryFirstContent(
                        data = data,
                        gotoCountryList = gotoCountryList
                    )
                },
                firstContent = {
                    FirstDepositCountryMainContent(
                        data = data,
                        gotoCountryList = gotoCountryList,
                        gotoWebVersion = gotoWebVersion,
                        gotoNext = gotoNext
                    )
                }
            )
        }
    )
}

/**
 * The description string resource is turned into styled text by toHtmlAnnotatedString, so markup
 * in that resource affects how it looks. If selectedCountry is null, only the description is
 * drawn.
 */
@Composable
private fun FirstDepositCountryFirstContent(
    data: FirstDepositCountryData = FirstDepositCountryData.createEmptyData(),
    gotoCountryList: (ignorePreviousChoice: Boolean) -> Unit = {}
) {
    Text(
        text = stringResource(R.string.onboarding_first_deposit_country_description).toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 24.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )

    // The flag and the label both call gotoCountryList(false), so reopening the list from here
    // keeps the previous choice. The form pane's field passes true instead.
    data.selectedCountry?.let { selectedCountry ->
        RoundedFlagView(
            flagCode = selectedCountry.code,
            modifier = Modifier
                .padding(top = 24.dp)
                .size(COUNTRY_FLAG_BIG.dp)
                .clickable { gotoCountryList(false) }
        )
        // The label text comes straight from selectedCountry.label and is not a string resource.
        Text(
            text = selectedCountry.label,
            modifier = Modifier
                .padding(16.dp)
                .clickable { gotoCountryList(false) },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )
    }
}

/**
 * Title, description and confirm label of the dialog are resource ids taken from data, so the
 * caller picks that wording. The "no" button and the other labels use fixed resources.
 */
@Composable
private fun FirstDepositCountryMainContent(
    data: FirstDepositCountryData,
    gotoCountryList: (ignorePreviousChoice: Boolean) -> Unit = {},
    gotoWebVersion: () -> Unit = {},
    gotoNext: () -> Unit = {}
) {

    // remember keeps the flag across recompositions. It starts as false each time this composable
    // enters composition.
    val showDialog = remember { mutableStateOf(false) }

    // The value is always empty and onValueChange ignores input, so the field never shows a
    // selection. Because it is disabled it takes no typing and works only as a tap target. Its
    // clickable modifier opens the list with ignorePreviousChoice set to true.
    TextField(
        value = "",
        onValueChange = {},
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .clickable { gotoCountryList(true) },
        enabled = false,
        label = { Text(text = stringResource(R.string.onboarding_first_deposit_country_resident_of)) },
        leadingIcon = { Icon(imageVector = Icons.Default.AccountCircle, contentDescription = null) },
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(R.color.onboarding_overlay_background)
        )
    )

    // Tapping the link only sets the flag. The dialog is then drawn on the next recomposition by
    // the check further down.
    TextButton(
        onClick = { showDialog.value = true },
        modifier = Modifier.padding(horizontal = 12.dp),
        contentPadding = PaddingValues(0.dp),
        content = {
            Text(
                text = stringResource(R.string.onboarding_first_deposit_not_a_swiss_resident),
                textDecoration = TextDecoration.Underline
            )
        }
    )
    Spacer(modifier = Modifier.height(32.dp))
    // Continue calls gotoNext directly, and this composable does not check selectedCountry first.
    Button(
        onClick = gotoNext,
        modifier = Modifier.padding(12.dp),
        content = { Text(text = stringResource(R.string.onboarding_continue)) }
    )

    // The dialog exists only while the flag is true. Tapping outside it or pressing back goes to
    // onDismissRequest, which clears the flag.
    if (showDialog.value) {
        // The confirm button clears the flag before it calls gotoWebVersion, so the dialog is
        // already closed when navigation starts. The dismiss button only clears the flag.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                Button(
                    onClick = {
                        showDialog.value = false
                        gotoWebVersion()
                    }
                ) {
                    // stringResource looks up the id stored in
                    // data.firstDepositAlertPositiveButton, so that field must hold a valid string
                    // resource id.
                    Text(
                        text = stringResource(data.firstDepositAlertPositiveButton),
                        style = MaterialTheme.typography.button
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDialog.value = false },
                    content = { Text(text = stringResource(id = R.string.onboarding_no)) }
                )
            },
            title = {
                Text(
                    text = stringResource(data.firstDepositAlertTitle),
                    style = MaterialTheme.typography.body1
                )
            },
            text = {
                Text(
                    text = stringResource(data.firstDepositAlertDescription),
                    color = colorResource(R.color.mivetix_color_on_secondary),
                    style = MaterialTheme.typography.body1
                )
            },
        )
    }
}
