/*
 * Lays out the advisory questionnaire as one lazy column: a title, an intro, one field per
 * question chosen by its question type, and a submit item at the end. Each field hands its answers
 * straight to the view model's answerQuestion along with its own question. The caller owns two
 * MutableStates that this code both reads and writes: the list of unanswered question ids, which
 * flags fields and the submit message, and the submission error text. Submitting passes the
 * lifecycle owner and the validated callback to the view model, whose two error callbacks write
 * those states back, so the list recomposes with the new flags.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.noElevation
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner

import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryAnswerItem
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionnaireItem
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionTypeItem
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The two MutableState parameters are shared with the caller, so writes made here by the submit
 * callbacks are seen wherever the caller reads them.
 */
@Composable
internal fun AdvisoryQuestionnaireContent(
    questionnaire: AdvisoryQuestionnaireItem,
    unansweredQuestionIds: MutableState<List<Int>>,
    advisoryQuestionnaireViewModel: AdvisoryQuestionnaireViewModel,
    submissionError: MutableState<String>,
    lifecycleOwner: LifecycleOwner,
    onQuestionnaireValidated: () -> Unit
) {
    // The same baseline pads the column sideways and is handed to the submit item, whose bottom
    // layout receives it as the padding to remove.
    val baseline = SQTheme.spacings.baseline
    LazyColumn(
        modifier = Modifier.padding(horizontal = baseline),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        item(contentType = "Title") {
            TitleItemContent()
        }
        // Intro
        item(contentType = "Intro") {
            IntroItemContent()
        }
        // questionnaire fields
        items(questionnaire.questions) { question ->
            val isUnanswered = unansweredQuestionIds.value.contains(question.id)
            // Built per row so it closes over that row's question, leaving the fields to report
            // only their answer list.
            val answerQuestionCallback: (List<AdvisoryAnswerItem>) -> Unit = { answers ->
                advisoryQuestionnaireViewModel.answerQuestion(question, answers)
            }
            // Question types other than the three below still get a row, but that row draws
            // nothing.
            when (question.questionType) {
                AdvisoryQuestionTypeItem.DISCLAIMER -> QuestionnaireDisclaimerField(
                    question = question,
                    showError = isUnanswered,
                    onFieldChecked = answerQuestionCallback
                )
                // Single and multiple choice share one field, and only enableMultiSelection
                // differs between them.
                AdvisoryQuestionTypeItem.SINGLE -> QuestionnaireSelectField(
                    question = question,
                    enableMultiSelection = false,
                    showError = isUnanswered,
                    onQuestionAnswered = answerQuestionCallback
                )
                AdvisoryQuestionTypeItem.MULTIPLE -> QuestionnaireSelectField(
                    question = question,
                    enableMultiSelection = true,
                    showError = isUnanswered,
                    onQuestionAnswered = answerQuestionCallback
                )
                else -> Unit
            }
        }
        // submit button
        item(contentType = "Submit") {
            // Both values are read inside this item, so it recomposes whenever either state
            // changes.
            val unansweredQuestionIdsValue = unansweredQuestionIds.value
            val submissionErrorValue = submissionError.value
            // isUnanswered is true if any id is listed or any error text is set, so an empty list
            // with an empty string gives false and hides the message.
            SubmitItemContent(
                horizontalPadding = baseline,
                submissionError = submissionErrorValue,
                isUnanswered = unansweredQuestionIdsValue.isNotEmpty() || submissionErrorValue.isNotEmpty(),
                onSubmitQuestionnaire = {
                    advisoryQuestionnaireViewModel.submitQuestionnaire(lifecycleOwner, onQuestionnaireValidated, onSubmitError = {
                        unansweredQuestionIds.value = it
                    }) { error ->
                        submissionError.value = error
                    }
                }
            )
        }
    }
}

@Composable
internal fun LazyItemScope.TitleItemContent() {
    AdvisoryQuestionnaireTitle.content(this)
}

@Composable
internal fun LazyItemScope.IntroItemContent() {
    AdvisoryQuestionnaireIntro.content(this)
}

/**
 * The button that generates the list of recommendations, with the error of the last submission
 * above it. Without a message, an unanswered question shows the mandatory-field text.
 */
@Composable
internal fun SubmitItemContent(
    horizontalPadding: Dp,
    submissionError: String,
    isUnanswered: Boolean,
    onSubmitQuestionnaire: () -> Unit,
) {
    BottomRoundedCollectionLayout(horizontalPaddingToRemove = horizontalPadding) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SQTheme.spacings.small)
                .padding(horizontal = SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
            horizontalAlignment = Alignment.End,
        ) {
            // A non-empty error is always visible when the flag comes from the list above, since
            // that flag already includes the error; with no error, the mandatory-field message
            // shows only while unanswered ids remain.
            if (submissionError.isNotEmpty()) {
                AnimatedVisibility(visible = isUnanswered) {
                    Text(
                        text = submissionError,
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.footnoteRegular,
                    )
                }
            } else {
                AnimatedVisibility(visible = isUnanswered, content = MandatoryFieldMessage.content)
            }
            Button(
                onClick = onSubmitQuestionnaire,
                elevation = ButtonDefaults.noElevation(),
                content = GenerateListButtonLabel.content,
            )
        }
    }
}
