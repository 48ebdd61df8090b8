/*
 * Sealed set of two OnboardingEvent.Route objects, so a when over UploadDocumentRoute can be
 * exhaustive.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class UploadDocumentRoute : OnboardingEvent.Route {
	object GotoPrevious : UploadDocumentRoute()
	object GotoSuccess : UploadDocumentRoute()
}
