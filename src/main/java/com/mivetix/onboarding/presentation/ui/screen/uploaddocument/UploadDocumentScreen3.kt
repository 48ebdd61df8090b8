package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen3 : () -> Unit {
	override fun invoke() {}
}
