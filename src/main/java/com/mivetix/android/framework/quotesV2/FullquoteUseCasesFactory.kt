/*
 * Assembles FullquoteUseCases from two scope-resolved dependencies, the fullquote repository
 * interface and the coroutine dispatchers provider, as a Koin definition function that ignores its
 * parameters.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteRepositoryInterface
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FullquoteUseCasesFactory : (Scope, ParametersHolder) -> FullquoteUseCases {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FullquoteUseCases {
        // Arguments go positionally in constructor order: the repository first, then the
        // dispatchers provider.
        return FullquoteUseCases(
            scope.get<FullquoteRepositoryInterface>(),
            scope.get<CoroutineDispatchersProvider>()
        )
    }
}
