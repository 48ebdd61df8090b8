/*
 * Builds QuoteDetailStateRepository for Koin around the QuoteDetailStateManagerInterface resolved
 * from the calling scope. Because it takes the manager from the scope rather than creating one, it
 * shares whatever instance that binding's registration provides.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.detail.data.QuoteDetailStateRepository
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateRepositoryInterface
import com.mivetix.android.framework.market.detail.ui.state.QuoteDetailStateManagerInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuoteDetailStateRepositoryFactory :
    Function2<Scope, ParametersHolder, QuoteDetailStateRepositoryInterface> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuoteDetailStateRepositoryInterface {
        return QuoteDetailStateRepository(scope.get<QuoteDetailStateManagerInterface>())
    }
}
