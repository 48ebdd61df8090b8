package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen2 : () -> Unit {
	override fun invoke() {}
}
