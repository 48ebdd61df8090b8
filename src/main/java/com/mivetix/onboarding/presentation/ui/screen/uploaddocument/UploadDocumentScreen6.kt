package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen6 : () -> Unit {
	override fun invoke() {}
}
