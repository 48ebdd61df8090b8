package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen8 : () -> Unit {
	override fun invoke() {}
}
