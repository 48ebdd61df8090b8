/*
 * Renders the save footer of the advisory questionnaire list: an animated error message above a
 * save button, inside a bottom-rounded layout. A click submits through the view model and observes
 * the result with the given lifecycle owner. On success it starts save tracking and then calls the
 * validated callback. An incomplete-questionnaire error writes the unanswered question ids into
 * shared state, and any other error fills the shared error text shown here.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.mivetix.android.framework.advisory.questionnaire.domain.exception.AdvisoryIncompleteQuestionnaireException
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation

/**
 * Implementing the LazyItemScope function type lets an instance be passed directly as a lazy-list
 * item; both mutable states are shared with the caller, which reads or resets them.
 */
internal data class AdvisoryQuestionnaireItem(
    val horizontalPaddingToRemove: Float,
    private val submissionError: MutableState<String?>,
    private val viewModel: AdvisoryQuestionnaireViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val onQuestionnaireValidated: () -> Unit,
    private val unansweredQuestionIds: MutableState<List<Int>>,
) : LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Read from the shared state on each recomposition, so setting submissionError inside the
        // click observer makes the message animate in.
        val hasError = submissionError.value != null

        BottomRoundedCollectionLayout(
            horizontalPaddingToRemove = horizontalPaddingToRemove,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = SQTheme.spacings.small)
                    .padding(horizontal = SQTheme.spacings.baseline),
                verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
                horizontalAlignment = Alignment.End
            ) {
                AnimatedVisibility(hasError) {
                    // orEmpty keeps the text non-null while the exit animation is still drawing
                    // after the error is cleared.
                    Text(
                        text = submissionError.value.orEmpty(),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.footnoteRegular
                    )
                }

                // Every click attaches a new observer to the result of submitQuestionnaire, bound
                // to lifecycleOwner.
                Button(
                    onClick = {
                        viewModel.submitQuestionnaire().observe(lifecycleOwner) { uiState ->
                            when (uiState) {
                                is UiState.Success -> {
                                    // The tracking result goes to an empty one-shot observer, so
                                    // its outcome never affects the flow; the callback below runs
                                    // without waiting for it.
                                    viewModel.trackQuestionnaireSaveEvent()
                                        .observeResourceOnce(lifecycleOwner, Observer<Resource<Unit>> { })
                                    onQuestionnaireValidated()
                                }
                                is UiState.Error -> (uiState.exception as? AdvisoryIncompleteQuestionnaireException)?.let {
                                    // The previous list is replaced, not extended: three missing
                                    // questions give a list of exactly three item ids.
                                    unansweredQuestionIds.value = it.unansweredQuestions.map { question ->
                                        AdvisoryQuestionItem.fromEntity(question).id
                                    }
                                } ?: run {
                                    // Any other exception shows its message as text; a null
                                    // message becomes the text "null".
                                    submissionError.value = uiState.exception.message.toString()
                                }

                                // Loading changes nothing, so the button stays enabled while the
                                // submission is pending.
                                UiState.Loading -> Unit
                            }
                        }
                    },
                    content = { Text(text = stringResource(id = AdvisoryResources.Strings.SAVE_BUTTON)) },
                    elevation = ButtonDefaults.noElevation()
                )
            }
        }
    }
}
