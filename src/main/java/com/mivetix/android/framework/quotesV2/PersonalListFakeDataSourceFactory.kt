/*
 * Koin factory that answers a PersonalListDataSource request with a new
 * PersonalListFakeDataSource, which needs nothing from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object PersonalListFakeDataSourceFactory : Function2<Scope, ParametersHolder, PersonalListDataSource> {
    /**
     * Each invoke builds a separate instance, so state is not shared between calls.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalListDataSource =
        PersonalListFakeDataSource()
}
