/*
 * Function object that hides the dialog by writing false to its shared MutableState, then runs
 * clearError.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import androidx.compose.runtime.MutableState

internal class UploadDocumentScreenDismissDialogAndError(
	private val isDialogOpen: MutableState<Boolean>,
	private val clearError: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		isDialogOpen.value = false
		clearError()
	}
}
