/*
 * Koin factory that assembles QuotesListRepository from seven data sources: quotes list, local
 * cache, personal list, personal page, favorites, settings and regulatory authority. Every source
 * except the local one is looked up under environmentQualifier, so which implementation the
 * repository receives is decided by what is registered under that qualifier.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.list.data.QuotesListRepository
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListLocalDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsDataSource
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesListRepositoryFactory : Function2<Scope, ParametersHolder, QuotesListRepositoryInterface> {
    /**
     * The arguments are positional, so their order must match the QuotesListRepository
     * constructor. QuotesListLocalDataSource is the one unqualified lookup; it resolves the
     * binding built by QuotesListLocalDataSourceFactory only if that factory is registered without
     * a qualifier. A missing binding for any of the seven makes get throw, and the repository is
     * not created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListRepositoryInterface =
        QuotesListRepository(
            scope.get<QuotesListDataSource>(qualifier = environmentQualifier),
            scope.get<QuotesListLocalDataSource>(),
            scope.get<PersonalListDataSource>(qualifier = environmentQualifier),
            scope.get<PersonalPageDataSource>(qualifier = environmentQualifier),
            scope.get<FavoritesDataSource>(qualifier = environmentQualifier),
            scope.get<QuotesListSettingsDataSource>(qualifier = environmentQualifier),
            scope.get<RegulatoryAuthorityDataSource>(qualifier = environmentQualifier)
        )
}
