/*
 * Copies the item's warning resource id into the shared int state when invoked, so that observers
 * of that state can show the warning.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableIntState
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewShortcutItem

internal class WarningResToShowAction(
    private val item: AccountOverviewShortcutItem,
    private val warningResToShow: MutableIntState
) : () -> Unit {

    override fun invoke() {
        warningResToShow.intValue = item.warningRes
    }

}
