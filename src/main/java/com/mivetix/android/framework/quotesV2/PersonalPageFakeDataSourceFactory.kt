/*
 * Koin factory that answers a PersonalPageDataSource request with a new
 * PersonalPageFakeDataSource, which needs nothing from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object PersonalPageFakeDataSourceFactory : Function2<Scope, ParametersHolder, PersonalPageDataSource> {
    /**
     * Each invoke builds a separate instance, so state is not shared between calls.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalPageDataSource =
        PersonalPageFakeDataSource()
}
