package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen4 : (List<String>) -> Unit {
	override fun invoke(it: List<String>) {}
}
