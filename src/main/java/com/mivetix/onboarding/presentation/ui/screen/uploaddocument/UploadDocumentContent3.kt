package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentContent3 : () -> Unit {
	override fun invoke() {}
}
