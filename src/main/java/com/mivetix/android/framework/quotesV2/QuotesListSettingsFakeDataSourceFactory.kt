/*
 * Koin factory that answers a QuotesListSettingsDataSource request with a new
 * QuotesListSettingsFakeDataSource, which needs nothing from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesListSettingsFakeDataSourceFactory : Function2<Scope, ParametersHolder, QuotesListSettingsDataSource> {
    /**
     * Each invoke builds a separate instance, so settings it holds are not shared.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListSettingsDataSource =
        QuotesListSettingsFakeDataSource()
}
