/*
 * Koin factory for the create-list repository: it resolves the PersonalListDataSource bound under
 * environmentQualifier and wraps it in a CreateListRepository exposed through its domain
 * interface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.createList.data.CreateListRepository
import com.mivetix.android.framework.quotesV2.createList.domain.CreateListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object CreateListRepositoryFactory : Function2<Scope, ParametersHolder, CreateListRepositoryInterface> {
    /**
     * The qualifier matters because more than one PersonalListDataSource can be registered; if
     * none exists under that qualifier, Koin's get throws and the repository cannot be built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateListRepositoryInterface =
        CreateListRepository(
            scope.get<PersonalListDataSource>(qualifier = environmentQualifier)
        )
}
