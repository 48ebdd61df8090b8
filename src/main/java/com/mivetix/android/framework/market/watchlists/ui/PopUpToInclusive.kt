/*
 * Marks a popUpTo call inclusive, so the target destination is popped too.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
