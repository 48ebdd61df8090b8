/*
 * Immutable state for the proof of residence instructions screen, holding accepted file MIME
 * types, file source selector visibility and an optional account type.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import com.mivetix.onboarding.presentation.model.AccountTypeItem

/**
 * With no arguments, the state has no MIME types, a hidden selector and a null account type.
 */
data class ProofOfResidenceInstructionsData(
    val mimeTypes: List<String> = emptyList(),
    val isShowingFileSourceSelector: Boolean = false,
    val accountTypeItem: AccountTypeItem? = null
)
