/*
 * Maps each domain account tab one-to-one onto a UI tab that carries its label string resource.
 * Because the when in fromEntity is exhaustive, a new domain tab will not compile until it is
 * mapped here.
 */
package com.mivetix.android.framework.market.detail.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.detail.domain.model.AccountTabEntity

enum class AccountTabItem(@StringRes val labelRes: Int) {
    ASSETS(R.string.sq_assets),
    OPEN_ORDERS(R.string.sq_open_orders),
    TRANSACTIONS(R.string.sq_account_transactions);

    companion object {
        fun fromEntity(entity: AccountTabEntity): AccountTabItem = when (entity) {
            AccountTabEntity.ASSETS -> ASSETS
            AccountTabEntity.OPEN_ORDERS -> OPEN_ORDERS
            AccountTabEntity.TRANSACTIONS -> TRANSACTIONS
        }
    }
}
