/*
 * Composable button whose click first closes the dialog and clears the error, then runs the
 * retry-upload callback.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class UploadDocumentScreenRetryButtonContent(
	private val dismissDialogAndError: () -> Unit,
	private val gotoRetryUploadPendingDocuments: () -> Unit,
) {
	@Composable
	operator fun invoke() {
		// Keyed on both lambdas, the click handler survives recompositions and is rebuilt only
		// when either callback changes.
		Button(onClick = remember(dismissDialogAndError, gotoRetryUploadPendingDocuments) {
			{
				// Dismissing first means the dialog and error are already cleared before the retry
				// callback runs.
				dismissDialogAndError()
				gotoRetryUploadPendingDocuments()
			}
		}) {
			UploadDocumentRetryLabel()
		}
	}
}
