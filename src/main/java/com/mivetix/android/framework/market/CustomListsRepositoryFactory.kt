/*
 * Assembles the custom lists repository for Koin from four data sources: two for personal lists
 * and two for personal pages, each pair split into content and settings.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.market.customLists.data.CustomListsRepository
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsSettingsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesSettingsDataSource
import com.mivetix.android.framework.market.customLists.domain.CustomListsRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The definition is typed as the domain interface, so consumers such as CustomListsUseCasesFactory
 * receive this repository through CustomListsRepositoryInterface rather than the concrete class.
 */
internal object CustomListsRepositoryFactory : (Scope, ParametersHolder) -> CustomListsRepositoryInterface {

    /**
     * All four lookups run against the given scope on every call, so a missing binding surfaces
     * only when the repository is first requested. The parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomListsRepositoryInterface {
        // Both content data sources are resolved under environmentQualifier, so a binding
        // registered without that qualifier is not found. The two settings data sources are
        // resolved unqualified.
        return CustomListsRepository(
            scope.get<PersonalListsDataSource>(environmentQualifier),
            scope.get<PersonalListsSettingsDataSource>(),
            scope.get<PersonalPagesDataSource>(environmentQualifier),
            scope.get<PersonalPagesSettingsDataSource>(),
        )
    }
}
