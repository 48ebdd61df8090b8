/*
 * Composables for an advisory questionnaire screen. AdvisoryQuestionnaire collects the view
 * model's UI state and passes it to UpdateableContent, whose lambda receives a questionnaire that
 * is drawn by AdvisoryQuestionnaireContent on a rounded card. The screen holds two pieces of
 * remembered state, the unanswered question ids and the last submission error, and passes them
 * down as MutableState objects so the content can read and write them. QuestionnaireSelectField
 * and QuestionnaireDisclaimerField draw single questions and report the chosen answers as lists
 * through their callbacks.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryAnswerItem
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionItem
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.VerticalToggleButtonGroup
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import kotlin.collections.listOfNotNull
import org.koin.androidx.compose.koinViewModel

@Composable
fun AdvisoryQuestionnaire(
    modifier: Modifier = Modifier,
    advisoryQuestionnaireViewModel: AdvisoryQuestionnaireViewModel = koinViewModel(),
    onQuestionnaireValidated: () -> Unit
) {
    // collectAsState recomposes this screen each time the view model's state flow emits a new
    // value.
    val uiState by advisoryQuestionnaireViewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Plain remember keeps this list across recompositions but not across configuration changes,
    // so it starts empty again after a rotation.
    val questionnaireUnansweredQuestions = remember { mutableStateOf(listOf<Int>()) }
    // Starts as an empty string and, like the list above, is not saved across configuration
    // changes.
    val lastSubmissionError = remember { mutableStateOf("") }

    TrackerEffect(TrackerScreenItem.Inspiration.InvestmentInspiration.Questionnaire)

    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
    ) { questionnaire ->
        Card(shape = SQTheme.shapes.rectangleTopRounded, elevation = CardDefaults.noElevation()) {
            // The state holders go down as MutableState objects rather than their values, so the
            // content can update them and this screen then recomposes.
            AdvisoryQuestionnaireContent(
                questionnaire = questionnaire,
                unansweredQuestionIds = questionnaireUnansweredQuestions,
                advisoryQuestionnaireViewModel = advisoryQuestionnaireViewModel,
                submissionError = lastSubmissionError,
                lifecycleOwner = lifecycleOwner,
                onQuestionnaireValidated = onQuestionnaireValidated
            )
        }
    }
}

@Composable
internal fun QuestionnaireSelectField(
    modifier: Modifier = Modifier,
    question: AdvisoryQuestionItem,
    enableMultiSelection: Boolean,
    showError: Boolean = false,
    onQuestionAnswered: (List<AdvisoryAnswerItem>) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = question.description.toString(),
            style = SQTheme.typography.bodyMedium,
        )
        // The error text slides in and out as showError changes, without rebuilding the rest of
        // the field.
        AnimatedVisibility(visible = showError) {
            Text(
                text = "Please answer this question",
                color = SQTheme.colors.error,
                style = SQTheme.typography.bodySmall
            )
        }
        // The arguments are positional, so they must follow VerticalToggleButtonGroup's parameter
        // order, and the selected answers go straight to onQuestionAnswered.
        VerticalToggleButtonGroup(
            question.answers,
            AnswerDescription,
            Modifier.padding(top = SQTheme.spacings.small),
            enableMultiSelection,
            onQuestionAnswered
        )
    }
}

@Composable
internal fun QuestionnaireDisclaimerField(
    modifier: Modifier = Modifier,
    question: AdvisoryQuestionItem,
    showError: Boolean = false,
    onFieldChecked: (List<AdvisoryAnswerItem>) -> Unit,
) {
    val urlHandler = LocalUriHandler.current
    // rememberSaveable keeps the tick across configuration changes, but the state lives only in
    // this field and always starts unchecked.
    var isChecked by rememberSaveable { mutableStateOf(false) }

    // Reports the first answer as selected only while the field is checked
    fun toggleCheckField(checked: Boolean) {
        isChecked = checked
        // The question must have at least one answer, because the first one is read without a
        // bounds check.
        val selectedAnswer = question.answers[0]
        // For example, a checked box gives a one-element list holding answers[0], and an unchecked
        // box gives an empty list, so the callback never receives null.
        val userSelection =
            listOfNotNull(if (isChecked) selectedAnswer else null)
        onFieldChecked(userSelection)
    }

    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Passing a function reference means a tap on the box and a tap on the label both update
        // the state and notify the caller the same way.
        Checkbox(checked = isChecked, onCheckedChange = ::toggleCheckField)
        Column(modifier = Modifier) {
            HtmlText(
                text = question.description,
                style = SQTheme.typography.bodyMedium,
                onUriClicked = { urlHandler.safeOpenUri(it) },
                onLabelClicked = { toggleCheckField(!isChecked) })
            // The error text is shown below the description whenever showError is true.
            AnimatedVisibility(visible = showError) {
                Text(
                    text = "Answer all fields",
                    color = SQTheme.colors.error,
                    style = SQTheme.typography.bodySmall
                )
            }
        }
    }
}
