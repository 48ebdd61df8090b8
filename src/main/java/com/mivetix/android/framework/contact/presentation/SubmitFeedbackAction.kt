/*
 * Sends the current email and feedback through the view model and reacts to each Resource that the
 * result emits to an observer tied to lifecycleOwner. While a Loading resource is seen, the submit
 * flag is false. Any other resource sets the flag back to true. A success then hands its data to
 * onFeedbackSubmitted, and an error is stored in the exception state.
 */
package com.mivetix.android.framework.contact.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.common.Resource

internal class SubmitFeedbackAction(
    private val contactViewModel: ContactViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val email: MutableState<String>,
    private val feedback: MutableState<String>,
    private val canSubmitFeedback: MutableState<Boolean>,
    private val context: Context,
    private val exception: MutableState<Exception?>,
) : () -> Unit {
    override fun invoke() {
        // Each call registers a new observer on the value returned by submitFeedback.
        contactViewModel.submitFeedback(email.emailValue(), feedback.feedbackValue())
            .observe(lifecycleOwner) { resource ->
                val isVisible = (resource is Resource.Loading).not()
                canSubmitFeedback.setCanSubmitFeedback(isVisible)
                // Only non-loading resources get here; anything other than Success or Error just
                // re-enables submission.
                if (isVisible) {
                    when (resource) {
                        is Resource.Success -> {
                            contactViewModel.onFeedbackSubmitted(
                                context,
                                email,
                                feedback,
                                exception,
                                resource.data,
                            )
                        }

                        is Resource.Error -> exception.setException(resource.exception)

                        else -> Unit
                    }
                }
            }
    }
}
