package com.mivetix.onboarding.presentation.ui.screen.contract.list

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem

/** Sample contracts for the list previews, one per main status. */
internal val mockContractList = listOf(
    ContractItem(1L, "Account opening contract", R.string.onboarding_contract_status_ok, ContractItem.Status.NEW),
    ContractItem(2L, "Trading agreement", R.string.onboarding_contract_status_signing_in_progress, ContractItem.Status.IN_PROGRESS),
    ContractItem(3L, "Custody agreement", R.string.onboarding_contract_status_signed, ContractItem.Status.COMPLETED),
)
