package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentContent2 : () -> Unit {
	override fun invoke() {}
}
