/*
 * Koin factory that builds QuotesListSettingsRealDataSource, the settings source that reads and
 * writes through Android SharedPreferences.
 */
package com.mivetix.android.framework.quotesV2

import android.content.SharedPreferences
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListSettingsRealDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesListSettingsRealDataSourceFactory : Function2<Scope, ParametersHolder, QuotesListSettingsDataSource> {
    /**
     * SharedPreferences is resolved unqualified, so whichever single preferences instance is bound
     * in the scope is the one that stores these settings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListSettingsDataSource =
        QuotesListSettingsRealDataSource(scope.get<SharedPreferences>())
}
