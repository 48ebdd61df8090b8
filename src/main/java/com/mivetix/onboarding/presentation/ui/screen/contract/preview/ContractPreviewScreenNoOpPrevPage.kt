package com.mivetix.onboarding.presentation.ui.screen.contract.preview

// Lambda from method: ContractPreviewScreen
internal object ContractPreviewScreenNoOpPrevPage: () -> Unit {
    /**
     * Invoking this has no effect, and every caller shares the one instance.
     */
    override fun invoke() {}
}
