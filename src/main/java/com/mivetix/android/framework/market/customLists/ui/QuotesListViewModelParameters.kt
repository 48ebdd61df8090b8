/*
 * Supplies Koin parameters for creating a QuotesListViewModel. The selected custom list is
 * converted with toQuotesListType and wrapped as the single parameter.
 */
package com.mivetix.android.framework.market.customLists.ui

import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class QuotesListViewModelParameters(private val selectedCustomList: CustomListItem) : () -> ParametersHolder {
    /**
     * The conversion runs on every invoke, not when this object is constructed.
     */
    override fun invoke() = parametersOf(selectedCustomList.toQuotesListType())
}
