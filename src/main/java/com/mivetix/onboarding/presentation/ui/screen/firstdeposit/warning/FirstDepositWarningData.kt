/*
 * Holds the warning screen's state as one ContentState, NONE by default, with two factories for
 * the loading and loaded states.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class FirstDepositWarningData(
    val contentState: ContentState = ContentState.NONE
) {
    companion object {
        fun createLoading(): FirstDepositWarningData {
            return FirstDepositWarningData(
                contentState = ContentState.LOADING
            )
        }

        /**
         * The warning screen has no payload, so the loaded state carries only CONTENT.
         */
        fun createEmptyData(): FirstDepositWarningData {
            return FirstDepositWarningData(
                contentState = ContentState.CONTENT
            )
        }
    }
}
