/*
 * Four module-internal composables, each showing one localised label of the feedback form.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/** Labels of the feedback form's fields and buttons. */
@Composable
internal fun EmailLabel() {
    Text(text = stringResource(R.string.sq_contact_your_email))
}

/**
 * Label above the feedback message field.
 */
@Composable
internal fun FeedbackLabel() {
    Text(text = stringResource(R.string.sq_contact_your_feedback))
}

@Composable
internal fun AttachImageLabel() {
    Text(text = stringResource(R.string.sq_contact_attach_images))
}

@Composable
internal fun SendLabel() {
    Text(text = stringResource(R.string.sq_send))
}
