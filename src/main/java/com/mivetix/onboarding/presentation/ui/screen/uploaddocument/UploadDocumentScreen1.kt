package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen1 : () -> Unit {
	override fun invoke() {}
}
