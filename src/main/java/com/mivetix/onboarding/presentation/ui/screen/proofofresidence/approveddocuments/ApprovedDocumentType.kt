/*
 * Lists the document kinds accepted as proof of residence, each tied to the text shown for it.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments

import com.mivetix.onboarding.presentation.R

/**
 * description holds a string resource id, not display text, so it must be resolved with a Context
 * or stringResource before it is shown.
 */
enum class ApprovedDocumentType(val description: Int) {

    RESIDENCE_CERTIFICATE(R.string.onboarding_proof_of_residence_instructions_approved_document_residence_certificate),
    PHONE_BILL(R.string.onboarding_proof_of_residence_instructions_approved_document_phone_bill),
    ELECTRICITY_BILL(R.string.onboarding_proof_of_residence_instructions_approved_document_electricity_bill),
    TAX_BILL(R.string.onboarding_proof_of_residence_instructions_approved_document_tax_bill),
    ID_CARD(R.string.onboarding_proof_of_residence_instructions_approved_document_id_card)
}
