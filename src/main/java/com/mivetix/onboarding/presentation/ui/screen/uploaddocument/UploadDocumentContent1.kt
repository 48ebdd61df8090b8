package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentContent1 : () -> Unit {
	override fun invoke() {}
}
