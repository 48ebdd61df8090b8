/*
 * Shared no-arg callback whose invoke does nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreenNoOpClearError : () -> Unit {
	override fun invoke() {}
}
