/*
 * Builds the Compose screen for a lombard loan disclaimer: a close icon above a card whose body
 * comes from the view model's `uiState` through `UpdateableContent` and is drawn by
 * `LombardLoanDisclaimerContent`. `InAppDisclaimer` lays out the content tree with Cancel and
 * confirm buttons, and shows confirm errors either as inline red text or as a dialog.
 * `InAppDisclaimerChild` picks a renderer by detail type, and a section calls it again for each
 * child, so nested sections draw recursively. Each checkbox, input and radio reads its value from
 * the view model and writes changes back to it, so the answers live there and confirmation goes
 * through `onConfirmClicked`.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lombardLoan.domain.exception.LombardLoanNotValidException
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentDetailItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import org.koin.androidx.compose.koinViewModel

/**
 * Collects `uiState` as Compose state, so each new state recomposes the screen. The disclaimer
 * value that `UpdateableContent` passes in is drawn by a `LombardLoanDisclaimerContent` built from
 * the same model and callbacks.
 */
@Composable
fun LombardLoanDisclaimer(
    modifier: Modifier = Modifier,
    model: LombardLoanDisclaimerViewModel = koinViewModel(),
    onDismiss: () -> Unit,
    goToBrowser: (url: String) -> Unit,
) {
    val state by model.uiState.collectAsState()
    // The column fills the screen, and the card's weight(1f) gives it all the height left under
    // the close icon.
    Column(modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        CloseIcon(modifier = Modifier.align(Alignment.End), tint = MaterialTheme.colors.onSurface, onDismiss)
        Card(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation()
        ) {
            UpdateableContent(
                uiState = state,
                content = { disclaimer ->
                    with(LombardLoanDisclaimerContent(model, onDismiss, goToBrowser)) {
                        invoke(disclaimer)
                    }
                },
            )
        }
    }
}

@Composable
internal fun InAppDisclaimer(
    modifier: Modifier = Modifier,
    model: LombardLoanDisclaimerViewModel,
    app: LombardLoanDisclaimerItem.InApp,
    onDismiss: () -> Unit,
) {
    // Holds the exception from the last confirm attempt, and null means none. It is kept with
    // `rememberSaveable`, not plain `remember`.
    val errorToShow = rememberSaveable { mutableStateOf<Exception?>(null) }
    val owner = LocalLifecycleOwner.current

    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // A `LombardLoanNotValidException` is shown as red inline text and never as a dialog. Any
        // other non-null error goes to `ErrorMessageDialog`, and null keeps the dialog hidden.
        if (errorToShow.value is LombardLoanNotValidException) {
            Text(
                text = stringResource(id = R.string.sq_check_disclaimer),
                modifier = Modifier
                    .padding(bottom = SQTheme.spacings.small)
                    .padding(horizontal = SQTheme.spacings.baseline),
                color = MaterialTheme.colors.error,
                style = SQTheme.typography.bodyRegular,
            )
        } else {
            // Both dialog callbacks reset the error to null, and that is what closes the dialog.
            ErrorMessageDialog(
                exception = errorToShow.value,
                isVisible = errorToShow.value != null,
                onConfirm = remember(errorToShow) { { errorToShow.value = null } },
                onDismiss = remember(errorToShow) { { errorToShow.value = null } },
            )
        }

        // Draws the root of the content tree. A null `app.content` draws nothing, but the buttons
        // still show.
        InAppDisclaimerChild(appItem = app.content, model = model)

        Row(
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
            verticalAlignment = Alignment.Top,
        ) {
            // Cancel closes the screen without calling the view model.
            TextButton(onClick = onDismiss) { Text(text = stringResource(id = android.R.string.cancel)) }
            TextButton(
                onClick = {
                    errorToShow.value = null
                    model.onConfirmClicked().observeResourceOnce(owner) {
                        // Loading is ignored. Success closes the screen. An Error stores its
                        // exception, which recomposes into either the inline text or the dialog,
                        // following the type check above.
                        when (it) {
                            is Resource.Loading -> Unit/* waiting */
                            is Resource.Success -> onDismiss()
                            is Resource.Error -> errorToShow.value = it.exception
                        }
                    }
                },
            ) {
                Text(text = app.okButton)
            }
        }
    }
}

@Composable
private fun InAppDisclaimerChild(
    appItem: LombardLoanDisclaimerContentItem?,
    model: LombardLoanDisclaimerViewModel,
) {
    // A null `appItem` gives a null detail, which matches the final branch and draws nothing.
    when (val item = appItem?.getContentDetails()) {
        is LombardLoanDisclaimerContentDetailItem.Checkbox -> {
            // `isChecked` is read from the model on every recomposition, and toggling writes
            // straight back to it. The checkbox holds no state of its own.
            InAppDisclaimerCheckbox(
                checkbox = item,
                isChecked = model.isChecked(checkbox = item),
                onCheckedChange = { model.onCheckboxChecked(checkbox = item, isChecked = it) },
            )
        }

        is LombardLoanDisclaimerContentDetailItem.Html -> {
            InAppDisclaimerHtml(html = item)
        }

        is LombardLoanDisclaimerContentDetailItem.Input -> {
            InAppDisclaimerInput(
                input = item,
                text = model.getInput(input = item),
                onTextChanged = { model.setInput(input = item, text = it) },
            )
        }

        is LombardLoanDisclaimerContentDetailItem.Radio -> {
            InAppDisclaimerRadio(
                radio = item,
                isChecked = { model.isRadioChecked(radio = item, option = it) },
                onCheckedChanged = { model.onRadioChecked(radio = item, option = it) },
            )
        }

        is LombardLoanDisclaimerContentDetailItem.Section -> {
            // A section draws its children through `InAppDisclaimerChild`, so nesting depth
            // depends only on the data.
            InAppDisclaimerSection(
                model = model,
                section = item,
            )
        }

        null -> Unit
    }
}

@Composable
private fun InAppDisclaimerSection(
    modifier: Modifier = Modifier,
    model: LombardLoanDisclaimerViewModel,
    section: LombardLoanDisclaimerContentDetailItem.Section,
) {
    Column(
        modifier = modifier.padding(bottom = SQTheme.spacings.small),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The question icon is shown only when the section's styles include `QUESTION`.
            if (
                section.styles
                    .contains(LombardLoanDisclaimerContentDetailItem.Section.Style.QUESTION)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.sq_ic_question),
                    contentDescription = null,
                    modifier = Modifier.padding(end = SQTheme.spacings.small),
                )
            }

            HtmlText(section.titleAsHtml)
        }

        // Each child goes through the same type dispatch as the root, so a child can itself be a
        // section.
        section.children.forEach { child ->
            InAppDisclaimerChild(appItem = child, model = model)
        }
    }
}

@Composable
private fun InAppDisclaimerCheckbox(
    modifier: Modifier = Modifier,
    checkbox: LombardLoanDisclaimerContentDetailItem.Checkbox,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = SQTheme.spacings.small)
            .clickable(onClick = remember(onCheckedChange, isChecked) { { onCheckedChange(!isChecked) } }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A tap on the checkbox and a tap on the row both reach the same `onCheckedChange`.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
        )

        HtmlText(checkbox.labelAsHtml, modifier = Modifier.padding(end = SQTheme.spacings.baseline))
    }
}

@Composable
private fun InAppDisclaimerHtml(
    modifier: Modifier = Modifier,
    html: LombardLoanDisclaimerContentDetailItem.Html,
) {
    // Blank HTML is skipped, so it adds no empty padded space.
    if (html.html.isNotBlank()) {
        HtmlText(
            text = html.html,
            modifier = modifier
                .padding(bottom = SQTheme.spacings.small)
                .padding(horizontal = SQTheme.spacings.baseline),
        )
    }
}

@Composable
private fun InAppDisclaimerInput(
    modifier: Modifier = Modifier,
    input: LombardLoanDisclaimerContentDetailItem.Input,
    text: String?,
    onTextChanged: (String) -> Unit,
) {
    Row(
        modifier = modifier
            .padding(bottom = SQTheme.spacings.small)
            .padding(horizontal = SQTheme.spacings.baseline),
        verticalAlignment = Alignment.Top,
    ) {
        OutlinedTextField(
            value = (text ?: ""),
            onValueChange = onTextChanged,
            modifier = modifier.weight(1f),
            placeholder = { HtmlText(input.labelAsHtml) },
        )
    }
}

@Composable
private fun InAppDisclaimerRadio(
    modifier: Modifier = Modifier,
    radio: LombardLoanDisclaimerContentDetailItem.Radio,
    isChecked: (LombardLoanDisclaimerContentDetailItem.Radio.Option) -> Boolean,
    onCheckedChanged: (LombardLoanDisclaimerContentDetailItem.Radio.Option) -> Unit,
) {
    // Draws one full-width row for each option. Tapping the row or its radio button sends that
    // option to `onCheckedChanged`, and the model decides which one is selected.
    radio.options.forEach { option ->
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = { onCheckedChanged(option) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = isChecked(option),
                onClick = { onCheckedChanged(option) },
            )

            HtmlText(option.labelAsHtml, modifier = Modifier.padding(end = SQTheme.spacings.baseline))
        }
    }
}
