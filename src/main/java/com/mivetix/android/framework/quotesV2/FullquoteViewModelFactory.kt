/*
 * Creates a FullquoteViewModel for one stock: the key comes from the caller's definition
 * parameters, and the fullquote, regulatory authority and quote detail state use cases come from
 * the Koin scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteUseCases
import com.mivetix.android.framework.quotesV2.fullquote.presentation.FullquoteViewModel
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FullquoteViewModelFactory : (Scope, ParametersHolder) -> FullquoteViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): FullquoteViewModel {
        // The caller must pass the key as a String at index 0, for example parametersOf("X"); if
        // it is missing or of another type, elementAt fails and no view model is built.
        val stockKey = definitionParameters.elementAt<String>(0, String::class)

        // The three use cases must already be resolvable in this scope.
        return FullquoteViewModel(
            stockKey,
            scope.get<FullquoteUseCases>(),
            scope.get<RegulatoryAuthorityUseCases>(),
            scope.get<QuoteDetailStateUseCases>(),
        )
    }
}
