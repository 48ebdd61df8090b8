/*
 * Composable text button whose click first closes the dialog and clears the error, then runs the
 * forget-pending-documents callback.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class UploadDocumentScreenForgetButtonContent(
	private val dismissDialogAndError: () -> Unit,
	private val gotoForgetPendingDocuments: () -> Unit,
) {
	@Composable
	operator fun invoke() {
		// Keyed on both lambdas, the handler is reused across recompositions and rebuilt only when
		// either callback changes.
		TextButton(onClick = remember(dismissDialogAndError, gotoForgetPendingDocuments) {
			{
				dismissDialogAndError()
				gotoForgetPendingDocuments()
			}
		}) {
			UploadDocumentForgetLabel()
		}
	}
}
