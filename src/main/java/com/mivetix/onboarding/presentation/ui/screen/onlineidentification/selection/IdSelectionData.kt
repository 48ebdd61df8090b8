/*
 * Holds the immutable UI state for choosing an identification document: a content state, the
 * online-identification action, the chosen document type, follow-up steps and an account type.
 * Companion factories build loading, empty-content and populated states, and the ID-card label
 * resource depends on the account type.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentGroupEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep

data class IdSelectionData(
    val contentState: ContentState = ContentState.NONE,
    val onlineIdentificationAction: OnboardingActionEntity.OnlineIdentification? = null,
    val selectedType: DocumentGroupEntity.Type? = null,
    val nextSteps: List<OnlineIdentificationStep>? = null,
    val accountTypeItem: AccountTypeItem? = null,
) {
    /**
     * Returns a string resource id; only TradingSQBE gets the SQBE-specific wording, and a null
     * account type falls to the default label.
     */
    fun getIDCardLabel(): Int = if (accountTypeItem == AccountTypeItem.TradingSQBE) {
        R.string.onboarding_document_selection_type_id_card_sqbe
    } else {
        R.string.onboarding_document_selection_type_id_card
    }

    companion object {
        fun createLoading(): IdSelectionData {
            return IdSelectionData(
                contentState = ContentState.LOADING,
            )
        }

        /**
         * Shows content but with no action, so every optional field stays null.
         */
        fun createEmptyData(): IdSelectionData {
            return IdSelectionData(
                contentState = ContentState.CONTENT,
            )
        }

        /**
         * The selected type and next steps are left null here.
         */
        fun createData(action: OnboardingActionEntity.OnlineIdentification, accountTypeItem: AccountTypeItem? = null): IdSelectionData {
            return IdSelectionData(
                contentState = ContentState.CONTENT,
                onlineIdentificationAction = action,
                accountTypeItem = accountTypeItem,
            )
        }
    }
}
