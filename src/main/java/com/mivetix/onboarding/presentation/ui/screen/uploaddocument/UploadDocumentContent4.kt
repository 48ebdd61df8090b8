package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentContent4 : () -> Unit {
	override fun invoke() {}
}
