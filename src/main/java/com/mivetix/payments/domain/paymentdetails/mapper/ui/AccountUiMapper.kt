package com.mivetix.payments.domain.paymentdetails.mapper.ui

import com.mivetix.payments.domain.currency.mapper.ui.toUi
import com.mivetix.payments.domain.paymentdetails.model.AccountEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.AccountUi

/**
 * onClick is always set but does nothing when onAccountSelect is null, and it passes this entity
 * rather than the UI model.
 */
internal fun AccountEntity.toUi(
    onAccountSelect: ((AccountEntity) -> Unit)?
) = AccountUi(
    displayName = displayName,
    // The account's currency is shown with an empty label and is not selectable
    currency = currency.toUi("") {},
    amount = amount,
    isDefaultAccount = isDefaultAccount,
    onAccountSelect = { onAccountSelect?.invoke(this) }
)
