package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

internal object UploadDocumentScreen7 : () -> Unit {
	override fun invoke() {}
}
