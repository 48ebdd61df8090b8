/*
 * Shared callback that takes a list of MIME types and ignores it.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentContentIgnoreMimeTypes : (List<String>) -> Unit {
	override fun invoke(it: List<String>) {}
}
