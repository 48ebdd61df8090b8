/*
 * Compose UI of a disclaimer dialog. Disclaimer gets a view model keyed by its items, collects the
 * content and lets DisclaimerLazyColumnContent build the list. Each internal composable here draws
 * one kind of item. Inputs, radios and checkboxes show their error only while the showErrors flag
 * passed in is true, and they report user changes through callbacks instead of keeping answers
 * themselves.
 */
package com.mivetix.android.framework.disclaimer.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQOutlinedButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerOptionItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Full-screen disclaimer built from [disclaimerItems]. Its confirm button hands the answers
 * (input id to value) to [onAccept] once every required input is valid; cancel, back and a tap
 * outside call [onReject].
 */
@Composable
fun Disclaimer(
    disclaimerItems: List<DisclaimerItem>,
    modifier: Modifier = Modifier,
    onAccept: (Map<String, String>?) -> Unit,
    onReject: () -> Unit,
) {
    // One view model per content, so a second disclaimer on the same screen gets its own answers.
    val disclaimerViewModel: DisclaimerViewModel = koinViewModel(
        key = DISCLAIMER_VIEW_MODEL_KEY + disclaimerItems.hashCode(),
        parameters = { parametersOf(disclaimerItems) },
    )
    // The State object is passed on rather than its value, so the latest content is read wherever
    // the builder reads it.
    val disclaimerContent = disclaimerViewModel.content.collectAsState()
    // rememberSaveable keeps this across configuration changes and process recreation.
    val showErrors = rememberSaveable { DisclaimerShowErrorsInitializer() }
    val coroutineScope = rememberCoroutineScope()
    // Shared with the content builder, so the builder works on the same list this LazyColumn
    // shows.
    val listState = rememberLazyListState()

    // The dialog uses the full width instead of the platform default; back or a tap outside counts
    // as rejection.
    Dialog(
        onDismissRequest = onReject,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
        ) {
            // The content lambda is remembered per view model and callbacks. Recompositions with
            // the same ones reuse it, and a new onAccept or onReject rebuilds it.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(vertical = SQTheme.spacings.baseline),
                verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
                content = remember(disclaimerViewModel, onAccept, onReject) {
                    DisclaimerLazyColumnContent(
                        disclaimerContent = disclaimerContent,
                        onCancelClick = onReject,
                        disclaimerViewModel = disclaimerViewModel,
                        onConfirmClick = onAccept,
                        showErrors = showErrors,
                        coroutineScope = coroutineScope,
                        listState = listState,
                    )
                },
            )
        }
    }
}

@Composable
internal fun DisclaimerSectionTitle(
    sectionTitle: DisclaimerItem.SectionTitle,
    modifier: Modifier = Modifier,
) {
    // Questions are set in the body style, other section titles as titles.
    val style = if (sectionTitle.styles.contains(DisclaimerItem.SectionTitle.Style.QUESTION)) {
        SQTheme.typography.bodyMedium
    } else {
        SQTheme.typography.titleSmallMedium
    }
    // Titles may carry markup, so they are drawn as HTML.
    HtmlText(
        text = sectionTitle.title,
        modifier = modifier,
        style = style,
    )
}

@Composable
internal fun DisclaimerHtml(
    html: DisclaimerItem.Html,
    modifier: Modifier = Modifier,
) {
    val uriHandler = LocalUriHandler.current
    // Links in the text open through the composition's URI handler.
    HtmlText(
        text = html.html,
        modifier = modifier,
        style = SQTheme.typography.bodyRegular,
        onUriClicked = { uriHandler.openUri(it) },
    )
}

@Composable
internal fun DisclaimerInput(
    input: DisclaimerItem.Input,
    showErrors: Boolean,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    // The error stays on the item but is hidden until showErrors is true; the same rule drives the
    // red outline and the message below.
    val error = input.error.takeIf { showErrors }
    Column(modifier = modifier) {
        // A null answer shows an empty field. The label and placeholder are left out when null,
        // and the item's value serves as the placeholder text.
        OutlinedTextField(
            value = input.input.orEmpty(),
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = input.label?.let { label -> { Text(label.toString()) } },
            placeholder = input.value?.let { value -> { Text(value) } },
            isError = error != null,
            singleLine = true,
        )
        if (error != null) {
            DisclaimerError(error.errorRes)
        }
    }
}

@Composable
internal fun DisclaimerRadio(
    radio: DisclaimerItem.Radio,
    showErrors: Boolean,
    modifier: Modifier = Modifier,
    onOptionSelected: (DisclaimerOptionItem) -> Unit,
) {
    val error = radio.error.takeIf { showErrors }
    Column(modifier = modifier) {
        // Both the row and the button report the option, so a tap on its text selects it too.
        radio.options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOptionSelected(option) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Options match answers by value: the one equal to radio.input is selected, and
                // none is while the input is null or matches nothing.
                RadioButton(
                    selected = radio.input == option.value,
                    onClick = { onOptionSelected(option) },
                )
                HtmlText(
                    text = option.label,
                    style = SQTheme.typography.bodyRegular,
                )
            }
        }
        if (error != null) {
            DisclaimerError(error.errorRes)
        }
    }
}

@Composable
internal fun DisclaimerCheckbox(
    checkbox: DisclaimerItem.Checkbox,
    showErrors: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    val error = checkbox.error.takeIf { showErrors }
    // Answers are text, so only the string "true" reads as checked; null or any other text is
    // unchecked.
    val isChecked = checkbox.input == true.toString()
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
            )
            // A tap on the label sends the opposite of the state read at this composition.
            checkbox.label?.let { label ->
                HtmlText(
                    text = label,
                    style = SQTheme.typography.bodyRegular,
                    onLabelClicked = { onCheckedChange(!isChecked) },
                )
            }
        }
        if (error != null) {
            DisclaimerError(error.errorRes)
        }
    }
}

@Composable
internal fun DisclaimerCancelButton(
    item: DisclaimerItem.Button,
    modifier: Modifier = Modifier,
    onCancelClick: () -> Unit,
) {
    // Outlined, to set cancel apart from the filled confirm button.
    SQOutlinedButton(
        text = item.label,
        onClick = onCancelClick,
        modifier = modifier,
    )
}

@Composable
internal fun DisclaimerConfirmButton(
    item: DisclaimerItem.Button,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The confirm label is plain text, not HTML like the other labels.
        Text(text = item.label)
    }
}

@Composable
private fun DisclaimerError(errorRes: Int) {
    // Resolves the message resource in the current locale and draws it in the theme's error
    // colour.
    Text(
        text = stringResource(errorRes),
        color = MaterialTheme.colors.error,
        style = SQTheme.typography.captionRegular,
    )
}

/**
 * The items' hash is appended, so equal item lists share one view model and different lists get
 * their own.
 */
private const val DISCLAIMER_VIEW_MODEL_KEY = "disclaimer_"
