/*
 * Shared callback that takes a list of MIME types and ignores it.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreenIgnoreMimeTypes : (List<String>) -> Unit {
	override fun invoke(it: List<String>) {}
}
