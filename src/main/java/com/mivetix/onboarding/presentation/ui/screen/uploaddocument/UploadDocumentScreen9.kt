package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen9 : () -> Unit {
	override fun invoke() {}
}
