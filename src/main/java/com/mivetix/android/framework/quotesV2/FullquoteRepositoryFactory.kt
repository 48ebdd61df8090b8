/*
 * Builds the fullquote repository by pairing a FullquoteDataSource with the local source, and
 * hands it out under the domain interface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.fullquote.data.FullquoteRepository
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteLocalDataSource
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FullquoteRepositoryFactory : Function2<Scope, ParametersHolder, FullquoteRepositoryInterface> {
    /**
     * The first source is resolved with environmentQualifier, so the binding registered under that
     * qualifier is used, while the local source is resolved unqualified. Koin's get throws if
     * either binding is missing.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): FullquoteRepositoryInterface =
        FullquoteRepository(
            remoteFullquoteDataSource = scope.get<FullquoteDataSource>(environmentQualifier),
            localFullquoteDataSource = scope.get<FullquoteLocalDataSource>()
        )
}
