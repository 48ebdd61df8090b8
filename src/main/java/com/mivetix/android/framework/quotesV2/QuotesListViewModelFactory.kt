/*
 * Koin factory that builds QuotesListViewModel. It takes the list type from the caller's
 * parameters and gets the quotes-list, custom-lists and white-label use cases and a shared
 * UiStateViewModel from the scope, so one definition serves every kind of quotes list.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuotesListViewModelFactory : Function2<Scope, ParametersHolder, QuotesListViewModel> {
    /**
     * The first injected parameter is read as QuotesListTypeItem, so callers must pass it, for
     * example through parametersOf, when they request the view model; without it, or with another
     * type in position 0, resolution fails. No parameter suppression is needed here because
     * parameters is used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListViewModel =
        QuotesListViewModel(
            parameters.elementAt<QuotesListTypeItem>(0, QuotesListTypeItem::class),
            scope.get<QuotesListUseCases>(),
            scope.get<CustomListsUseCases>(),
            scope.get<UiStateViewModel>(),
            scope.get<WhiteLabelUseCases>()
        )
}
