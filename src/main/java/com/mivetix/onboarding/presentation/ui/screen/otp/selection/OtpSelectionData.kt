/*
 * Holds the code-selection sheet's state, which is only a content state, and offers factories for
 * a loading state and for a state ready to show content.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.selection

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class OtpSelectionData(
    val contentState: ContentState = ContentState.NONE,
) {
    companion object {
        fun createLoading(): OtpSelectionData =
            OtpSelectionData(
                contentState = ContentState.LOADING,
            )

        /**
         * Carries no data beyond the CONTENT state.
         */
        fun createEmptyData(): OtpSelectionData =
            OtpSelectionData(
                contentState = ContentState.CONTENT,
            )
    }
}
