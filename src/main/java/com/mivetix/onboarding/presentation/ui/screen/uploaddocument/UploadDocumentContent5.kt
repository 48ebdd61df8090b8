package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentContent5 : (List<String>) -> Unit {
	override fun invoke(it: List<String>) {}
}
