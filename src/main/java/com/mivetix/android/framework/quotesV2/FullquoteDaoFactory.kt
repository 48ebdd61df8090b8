package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FullquoteDaoFactory : Function2<Scope, ParametersHolder, FullquoteDao> {
    /**
     * The DAO is taken from the MivetixDatabase bound in the scope rather than created here.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): FullquoteDao =
        scope.get<MivetixDatabase>().fullquoteDao()
}
