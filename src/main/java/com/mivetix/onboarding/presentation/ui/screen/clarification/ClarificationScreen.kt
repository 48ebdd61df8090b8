/*
 * Shows the clarification step of onboarding inside an OnboardingSurface, with a header that has a
 * back button and a slot for the error view. While the content state is loading, it shows a
 * scrollable spinner and a processing message. Otherwise it picks a content view by the subtype of
 * the Clarification. The answer text lives here as remembered state: it is passed down to be
 * edited and sent out on submit. File, URL, call and back actions go straight to the caller's
 * callbacks.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity.Clarification
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.clarification.ClarificationCustomerCareContent
import com.mivetix.onboarding.presentation.ui.view.clarification.ClarificationPostContent
import com.mivetix.onboarding.presentation.ui.view.clarification.ClarificationQuestionsUploadContent
import com.mivetix.onboarding.presentation.ui.view.clarification.ClarificationUploadContent
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * The data parameter may be null. In that case the title is empty, and unless isLoading reports
 * loading, the null clarification falls through to the customer-care branch. Every callback
 * defaults to a no-op, so the screen can be shown without wiring any actions.
 */
@Composable
fun ClarificationScreen(
    data: ClarificationData?,
    errorData: ErrorData? = null,
    openUrl: (String) -> Unit = {},
    onAddFile: (uriPaths: List<String>) -> Unit = {},
    onTakePicture: () -> Unit = {},
    onDeleteFile: (ClarificationFileEntity) -> Unit = {},
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {},
    submit: (questionsAnswers: String?) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // This holds the typed answers and starts empty. Because it uses remember rather than
    // rememberSaveable, the text survives recomposition but not activity recreation. It is kept
    // here so that the submit lambda below reads the latest value.
    var answers by remember { mutableStateOf("") }
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = data?.clarification?.title.orEmpty(),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_left_24),
                            contentDescription = null
                        )
                    }
                }
            )
        },
        errorView = { ErrorView(data = errorData) }
    ) {
        if (data?.contentState.isLoading()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoadingView(false)
                Text(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 32.dp),
                    text = stringResource(id = R.string.onboarding_processing),
                    style = MaterialTheme.typography.body1,
                )
            }
        } else {
            // The branch is chosen by subtype. Post, Upload and the two question variants each
            // have their own view. A null clarification, or any subtype not listed, shows the
            // customer-care contacts.
            when (data?.clarification) {
                is Clarification.Post -> {
                    ClarificationPostContent(data, openUrl)
                }

                is Clarification.Upload -> {
                    ClarificationUploadContent(
                        data, openUrl, onAddFile, onTakePicture, onDeleteFile
                    ) {
                        // Upload has no free-text answers, so submit always gets null here.
                        submit(null)
                    }
                }

                is Clarification.QuestionsUpload, is Clarification.Questions -> {
                    // QuestionsUpload and Questions share one view. It receives the current
                    // answers and writes edits back through the lambda that follows.
                    ClarificationQuestionsUploadContent(
                        data, answers, openUrl, {
                            answers = it
                        }, onAddFile, onTakePicture, onDeleteFile
                    ) {
                        // The current answer text is sent as it stands. If nothing was typed, this
                        // is an empty string rather than null.
                        submit(answers)
                    }
                }

                else -> {
                    // This fallback gets only the URL and phone-call callbacks. Submit and the
                    // file actions are not reachable from it.
                    ClarificationCustomerCareContent(openUrl, callFromCH, callFromAbroad)
                }
            }
        }
    }
}
