/*
 * Holds the first-deposit card's UI state, a content state plus optional payment requisites, built
 * through companion factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

/**
 * The defaults give NONE with no requisites, which the card draws as empty.
 */
data class FirstDepositDetailsData(
    val contentState: ContentState = ContentState.NONE,
    val paymentRequisites: PaymentRequisitesEntity? = null
) {
    /**
     * createEmptyData and an argument-less createData give equal values.
     */
    companion object {
        fun createLoading() = FirstDepositDetailsData(ContentState.LOADING)
        fun createEmptyData() = FirstDepositDetailsData(ContentState.CONTENT)
        fun createData(paymentRequisites: PaymentRequisitesEntity? = null) =
            FirstDepositDetailsData(ContentState.CONTENT, paymentRequisites)
    }
}
