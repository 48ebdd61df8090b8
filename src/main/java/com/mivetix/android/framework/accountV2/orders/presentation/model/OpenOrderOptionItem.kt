/*
 * Actions offered for an open order, each carrying the string resource of its label.
 */
package com.mivetix.android.framework.accountV2.orders.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R

enum class OpenOrderOptionItem(@StringRes val labelRes: Int) {
    MODIFY(R.string.sq_modify_order),
    DELETE(R.string.sq_delete_order),
}
