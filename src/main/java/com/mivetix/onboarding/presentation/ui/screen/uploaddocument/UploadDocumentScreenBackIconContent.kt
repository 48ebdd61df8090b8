/*
 * Callable composable class: an IconButton showing the back icon that runs the stored onBack
 * lambda on click.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class UploadDocumentScreenBackIconContent(
	private val onBack: () -> Unit,
) {
	@Composable
	operator fun invoke() {
		IconButton(onClick = onBack) {
			UploadDocumentBackIcon()
		}
	}
}
