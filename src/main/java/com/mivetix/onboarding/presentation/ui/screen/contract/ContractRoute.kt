/*
 * Groups the navigation targets the contract screens emit as onboarding route events, with one
 * nested sealed family per screen. Only DisclaimerRoute extends ContractRoute; the other families
 * implement OnboardingEvent.Route directly, so a check for ContractRoute matches disclaimer routes
 * alone.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import java.io.File

sealed class ContractRoute : OnboardingEvent.Route {

    sealed class DisclaimerRoute : ContractRoute() {
        object GotoInProgress : DisclaimerRoute()
        object GotoSuccess : DisclaimerRoute()
    }

    sealed class InstructionsRoute : OnboardingEvent.Route {
        object GotoViewer : InstructionsRoute()
    }

    sealed class ListRoute : OnboardingEvent.Route {
        /**
         * Passes the chosen contract and the optional clarification id on to the preview.
         */
        class GotoPreview(val contract: ContractItem, val clarificationId: String? = null) : ListRoute()
        class GotoPdfFile(val file: File) : ListRoute()
        object GotoInProgress : ListRoute()
    }

    sealed class PreviewRoute : OnboardingEvent.Route {
        object GotoConfirm : PreviewRoute()
    }

}
