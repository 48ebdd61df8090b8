/*
 * Holds a content state and an optional next action, with companion factories for its three preset
 * states: loading, content without an action, and content carrying an action.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

data class SuccessData(
    val contentState: ContentState = ContentState.NONE,
    val nextAction: OnboardingActionItem? = null,
) {

    companion object {

        fun createLoading(): SuccessData {
            return SuccessData(
                ContentState.LOADING,
                null,
            )
        }

        /**
         * Content is shown even though nextAction stays null.
         */
        fun createEmptyData(): SuccessData {
            return SuccessData(
                ContentState.CONTENT,
                nextAction = null
            )
        }

        /**
         * The given action is stored as nextAction alongside the CONTENT state.
         */
        fun createNextAction(
            action: OnboardingActionItem,
        ): SuccessData {
            return SuccessData(
                ContentState.CONTENT,
                nextAction = action,
            )
        }
    }
}
