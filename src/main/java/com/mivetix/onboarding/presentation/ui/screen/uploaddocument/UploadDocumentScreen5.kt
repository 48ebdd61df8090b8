package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen5 : () -> Unit {
	override fun invoke() {}
}
