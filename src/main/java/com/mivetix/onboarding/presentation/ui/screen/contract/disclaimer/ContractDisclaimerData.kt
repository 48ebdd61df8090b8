/*
 * Holds the disclaimer screen's content state, which starts at NONE. The factories give the
 * loading state or the ready CONTENT state.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class ContractDisclaimerData(val contentState: ContentState = ContentState.NONE) {

    companion object {

        fun createLoading(): ContractDisclaimerData =
            ContractDisclaimerData(ContentState.LOADING)

        /**
         * Called empty because the class carries nothing beyond its state, yet the screen still
         * shows content.
         */
        fun createEmptyData(): ContractDisclaimerData =
            ContractDisclaimerData(ContentState.CONTENT)

    }

}
